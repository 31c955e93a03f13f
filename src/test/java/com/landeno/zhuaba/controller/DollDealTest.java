/*
 * Drives DollDealActivity, the detail of one game, for user 1002's seeded games. openDetail signs
 * in, starts the screen with the game id and waits until that id is shown before any check.
 * tapAction clicks the button in one row of the action list. A won doll can be exchanged for coins
 * after a confirm dialog. A lost game can be appealed with a reason, which posts an issue and
 * uploads its recording, and the recording can be played. record writes that recording where the
 * app looks for it; without it, the appeal and playback are both refused with a toast.
 */
package com.landeno.zhuaba.controller;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.server.StandInServer;
import com.landeno.zhuaba.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DollDealTest extends AppTestBase {

    /** User 1002's seeded games: a won one (its doll first in the list) and the lost one. */
    static final int WON = 5001, LOST = 5003;

    private DollDealActivity deal;

    private void openDetail(int gameId) {
        signIn(1002);
        deal = Robolectric.buildActivity(DollDealActivity.class, new Intent().putExtra(DollDealActivity.GAME_ID, gameId)).setup().get();
        waitFor(() -> text(deal, R.id.tv_doll_detail_id).equals(String.valueOf(gameId)));
    }

    static void tapAction(DollDealActivity deal, int position) {
        // Which action sits at a position depends on the game: row 0 appeals a lost game, row 1
        // exchanges a won doll, and GiveDollTest uses row 2 to give.
        row(deal.findViewById(R.id.doll_detail_action_recycler_view), position).findViewById(R.id.action_btn).performClick();
    }

    private void record(int gameId) throws Exception {
        // The file is named by game id plus .mp4 in the save directory; its 2048-byte size is
        // checked again on the upload.
        try (FileOutputStream out = new FileOutputStream(FileUtils.getSaveVideoDirectory() + gameId + ".mp4")) {
            out.write(new byte[2048]);
        }
    }

    @Test
    public void showsTheDollAndExchangesItForCoins() {
        openDetail(WON);
        assertEquals("棕色小熊", text(deal, R.id.tv_doll_detail_name));
        assertEquals("寄存中", text(deal, R.id.tv_doll_detail_state));
        assertEquals("10金币", text(deal, R.id.tv_doll_detail_convert_coin));
        RecyclerView actions = deal.findViewById(R.id.doll_detail_action_recycler_view);
        // A won doll in storage offers two actions here, the second being the exchange.
        assertEquals(2, actions.getAdapter().getItemCount());
        assertEquals("兑换金币", text(row(actions, 1), R.id.tv_deliver_title));

        tapAction(deal, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog quotes the same 10-coin value as the detail's convert field.
        assertEquals("确定将娃娃兑换成10金币吗？", text(dialog.getWindow().getDecorView(), R.id.comm_dialog_message));
        dialog.findViewById(R.id.comm_dialog_right_btn).performClick();
        waitForToast("已兑换10金币");
        // After the exchange the refund panel appears and the action list is hidden.
        waitFor(() -> deal.findViewById(R.id.ll_doll_detail_refund).getVisibility() == View.VISIBLE);
        assertEquals("已成功兑换10金币", text(deal, R.id.tv_doll_detail_refund_desc));
        assertEquals(View.GONE, actions.getVisibility());
        // On the server the doll's status becomes refund and the user's diamond balance reads 10,
        // so the coins shown in the app are kept as diamonds there.
        assertEquals("refund", StandInServer.dolls(1002).get(0).get("status").getAsString());
        assertEquals(10, StandInServer.diamonds(1002));
    }

    @Test
    public void appealsALostGameWithItsRecording() throws Exception {
        // The recording must exist before the detail opens for the appeal to be offered.
        record(LOST);
        openDetail(LOST);
        assertEquals("抓取失败", text(deal, R.id.tv_doll_detail_state));
        tapAction(deal, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.rcv_appeal_reason_list);
        assertEquals("操作没有反应", text(row(reasons, 1), R.id.appeal_reason_txt));

        // Committing with no reason picked shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.tv_appeal_commit).performClick();
        assertEquals("请选择一个原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Row 1's label becomes the issue's comment, and its code no_response becomes the issue's
        // reason.
        row(reasons, 1).performClick();
        dialog.findViewById(R.id.tv_appeal_commit).performClick();
        waitFor(() -> text(deal, R.id.tv_doll_detail_state).equals("申诉中"));
        JsonObject issue = StandInServer.log("issues").get(0);
        assertEquals("no_response", issue.get("reason").getAsString());
        assertEquals("操作没有反应", issue.get("comment").getAsString());
        assertEquals(LOST, issue.get("session_id").getAsInt());
        // The recording upload may land after the state changes, so it is waited for. Its key is
        // the game id plus .mp4, and its size is that of the file written by record.
        waitFor(() -> !StandInServer.uploads().isEmpty());
        assertEquals(LOST + ".mp4", StandInServer.uploads().get(0).key);
        assertEquals(2048, StandInServer.uploads().get(0).size);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutItsRecordingALostGameCannotBeAppealedOrPlayed() {
        // No record call here, so the lost game has no file on the device.
        openDetail(LOST);
        tapAction(deal, 0);
        assertEquals("视频已过期，不能申诉", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        deal.findViewById(R.id.doll_detail_bt_video_play).performClick();
        assertEquals("视频已过期，无法播放", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the video screen.
        assertNull(shadowOf(deal).getNextStartedActivity());
    }

    @Test
    public void playsALostGamesRecordingFromTheDevice() throws Exception {
        record(LOST);
        openDetail(LOST);
        deal.findViewById(R.id.doll_detail_bt_video_play).performClick();
        // A lost game plays its local file, passed in video_url as a file URI.
        assertEquals(Uri.fromFile(new File(FileUtils.getSaveVideoDirectory() + LOST + ".mp4")).toString(),
                nextStarted(ScratchVideoActivity.class).getStringExtra("video_url"));
    }

    @Test
    public void playsAWonGamesVideo() {
        openDetail(WON);
        deal.findViewById(R.id.doll_detail_bt_video_play).performClick();
        // A won game plays from the server's video path for its id, not from a local file.
        assertEquals(StandInServer.BASE + "/video/" + WON + ".mp4", nextStarted(ScratchVideoActivity.class).getStringExtra("video_url"));
    }
}
