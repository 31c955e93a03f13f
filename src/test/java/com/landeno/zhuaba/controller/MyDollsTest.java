/*
 * Tests the my-dolls tab of MainActivity for user 1002. It covers the header's id and win count, a
 * two-column grid, paging as the list scrolls, a retry after a failed page, and pull to refresh
 * leading to a doll's detail. openTab selects the tab and runs the pending fragment transaction so
 * the list exists. It then waits for both page-zero replies, so neither can reset the list in the
 * middle of a test.
 */
package com.landeno.zhuaba.controller;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class MyDollsTest extends AppTestBase {

    private MainActivity main;
    private RecyclerView list;

    private void openTab() {
        signIn(1002);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my_doll).performClick();
        // Fragment transactions run later by default, and until this one runs the tab's views are
        // not attached for findViewById.
        main.getSupportFragmentManager().executePendingTransactions();
        list = main.findViewById(R.id.rv_my_doll);
        // Page 0 is asked for from onCreate and again from onStart; each reply replaces the list.
        int[] pageZeroReplies = {0};
        // Counting onChanged tells when both replies have been applied; waiting for just one would
        // let the second reset the list mid-test.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                pageZeroReplies[0]++;
            }
        });
        waitFor(() -> pageZeroReplies[0] == 2);
    }

    @Test
    public void showsIdCountAndDollsInTwoColumnsPagedToTheEnd() {
        // This gives 24 dolls in all: the first page shows 21, and scrolling to its last row loads
        // the remaining 3.
        for (int i = 0; i < 21; i++) StandInServer.addDoll(1002, "201");
        openTab();
        waitFor(() -> text(main, R.id.tv_user_info_success_count).equals("抓中23次"));
        assertEquals("1002", text(main, R.id.tv_user_info_id));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollToPosition(20);
        waitFor(() -> list.getAdapter().getItemCount() == 24);
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() {
        for (int i = 0; i < 21; i++) StandInServer.addDoll(1002, "201");
        openTab();
        // Scrolling to the end asks for the next page, a third me.wawa call after the two for page
        // 0, and it fails.
        StandInServer.fail("me.wawa");
        list.scrollToPosition(20);
        waitFor(() -> Collections.frequency(StandInServer.calls(), "me.wawa") == 3);
        // A retry comes only from a later scroll, so the list is moved up and down until a fourth
        // call is seen.
        waitFor(() -> { // up and down again, as a user would, once the failure has arrived
            for (int position : new int[]{0, 10, 20}) {
                list.scrollToPosition(position);
                idle();
            }
            return Collections.frequency(StandInServer.calls(), "me.wawa") >= 4;
        });
    }

    @Test
    public void pullToRefreshShowsANewDollAndATapOpensItsDetail() throws Exception {
        openTab();
        // User 1002's three seeded games before the new one.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        int won = StandInServer.addDoll(1002, "201");
        pull(main.findViewById(R.id.refresh_layout));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // After the refresh the new doll is the row at position 1.
        View first = row(list, 1);
        assertEquals("黄色小鸭", text(first, R.id.tv_mydoll_item_name));
        assertEquals("寄存中", text(first, R.id.tv_mydoll_item_tip));
        first.performClick();
        assertEquals(won, nextStarted(DollDealActivity.class).getIntExtra(DollDealActivity.GAME_ID, 0));
    }
}
