/*
 * Tests the give and receive history screens and the grab record screen, each opened from a
 * settings row. openRecords signs in, opens GiveOrReceiveRecordActivity through the given row and
 * waits for the expected number of rows. detail taps a row and returns the dialog it opens. The
 * tests check titles, pull to refresh, paging past the first page, and which party a detail shows
 * for each direction of a gift.
 */
package com.landeno.zhuaba.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class RecordsTest extends AppTestBase {

    private GiveOrReceiveRecordActivity openRecords(long userId, int entry, int rows) {
        signIn(userId);
        GiveOrReceiveRecordActivity records = openFromSettings(entry, GiveOrReceiveRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.ryv_record);
        // rows is the exact count expected after loading, so a wrong page size or a lost record
        // keeps this wait from ending.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return records;
    }

    private static View detail(GiveOrReceiveRecordActivity records, int position) {
        row(records.findViewById(R.id.ryv_record), position).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void receivedRecordsListRefreshAndShowADetail() throws Exception {
        // User 1002 gives user 1001 one new doll; the received record names the giver.
        StandInServer.give(1002, 1001, StandInServer.addDoll(1002, "103"));
        GiveOrReceiveRecordActivity records = openRecords(1001, R.id.settings_receive_record, 1);
        assertEquals("获赠记录", text(records, R.id.tv_title_bar_title));
        RecyclerView list = records.findViewById(R.id.ryv_record);
        assertEquals("小红", text(row(list, 0), R.id.tv_user_nickname));

        // A second gift of two dolls, which shows after the refresh as a record of its own at
        // position 0.
        StandInServer.give(1002, 1001, StandInServer.addDoll(1002, "103"), StandInServer.addDoll(1002, "103"));
        pull(records.findViewById(R.id.refresh_layout));
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The detail of a received gift shows the giver's id, 1002.
        View dialog = detail(records, 0);
        assertEquals("收取", text(dialog, R.id.tv_record_type));
        assertEquals("1002", text(dialog, R.id.tv_user_id));
        // The detail lists one line per doll, joined by newlines with no trailing one.
        assertEquals("粉色兔兔\n粉色兔兔", text(dialog, R.id.tv_content_detail));
    }

    @Test
    public void giveRecordsShowTheReceiver() {
        StandInServer.give(1002, 1001, StandInServer.addDoll(1002, "103"));
        GiveOrReceiveRecordActivity records = openRecords(1002, R.id.settings_give_record, 1);
        assertEquals("赠送记录", text(records, R.id.tv_title_bar_title));
        // For a gift the detail names the receiver, 1001, instead of the giver.
        View dialog = detail(records, 0);
        assertEquals("赠送", text(dialog, R.id.tv_record_type));
        assertEquals("1001", text(dialog, R.id.tv_user_id));
        assertEquals("小明", text(dialog, R.id.tv_user_nickname));
    }

    @Test
    public void giveRecordsLoadTheNextPageAtTheEnd() {
        // 21 gives make a first page of 20 rows; scrolling to row 19 loads the 21st.
        for (int i = 0; i < 21; i++) StandInServer.give(1002, 1001, StandInServer.addDoll(1002, "103"));
        RecyclerView list = openRecords(1002, R.id.settings_give_record, 20).findViewById(R.id.ryv_record);
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void grabRecordFromSettingsListsGamesAndOpensOne() {
        signIn(1002);
        ScratchRecordActivity grabs = openFromSettings(R.id.settings_scratch_record, ScratchRecordActivity.class);
        RecyclerView list = grabs.findViewById(R.id.rv_scratch_record);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // User 1002's seeded games are listed won first, then lost, and row 1 opens the lost game
        // by its id.
        assertEquals("抓取成功", text(row(list, 0), R.id.session_status));
        assertEquals("抓取失败", text(row(list, 1), R.id.session_status));
        row(list, 1).performClick();
        assertEquals(DollDealTest.LOST, nextStarted(DollDealActivity.class).getIntExtra("game_id", 0));
    }
}
