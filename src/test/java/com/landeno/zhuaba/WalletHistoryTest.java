/*
 * Tests the coin and diamond history screens: pages of 20, pull-to-refresh, rows kept to one
 * currency, and retrying after failed loads. Rows are seeded with StandInServer.addTransaction,
 * where the second argument picks the currency: 0 rows appear on the coin screen and 1 rows on the
 * diamond screen. Each screen is opened from settings and shows newest rows first.
 */
package com.landeno.zhuaba;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landeno.zhuaba.controller.SettingDiamondActivity;
import com.landeno.zhuaba.controller.SettingMoneyActivity;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletHistoryTest extends AppTestBase {

    @Test
    public void coinsHistoryPagesAndRefreshes() throws Exception {
        signIn(1001);
        // Balance worked out: 1+…+24 is 300, and the 25th row is -5, so the seeded 100 becomes
        // 395. Newest first puts 记录25 (-5) at row 0 and +24 at row 1.
        for (int i = 1; i <= 25; i++) StandInServer.addTransaction(1001, 0, i == 25 ? -5 : i, "记录" + i);
        SettingMoneyActivity money = openFromSettings(R.id.settings_money, SettingMoneyActivity.class);
        RecyclerView list = money.findViewById(R.id.account_bill_recycler_view);
        TextView balance = money.findViewById(R.id.money_text);
        waitFor(() -> list.getAdapter().getItemCount() == 20 && balance.getText().toString().equals(" 395"));
        assertEquals("记录25", text(row(list, 0), R.id.account_bill_content));
        assertEquals("-5", text(row(list, 0), R.id.account_bill_money));
        assertEquals("+24", text(row(list, 1), R.id.account_bill_money));
        assertTrue(text(row(list, 0), R.id.account_bill_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // scrolling to the end asks for the next page from offset 20
        list.scrollToPosition(19);
        // The second page brings the 5 remaining rows, so the count goes from 20 to 25 and the
        // oldest, 记录1, is last.
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(24);
        idle();
        assertEquals("记录1", text(row(list, 24), R.id.account_bill_content));
        // pull to refresh: the first page again, with the newest move on top
        StandInServer.addTransaction(1001, 0, 10, "每日签到");
        pull(money.findViewById(R.id.refresh_layout));
        waitFor(() -> list.getAdapter().getItemCount() == 20 && balance.getText().toString().equals(" 405"));
        list.scrollToPosition(0);
        idle();
        assertEquals("每日签到", text(row(list, 0), R.id.account_bill_content));
        assertEquals("+10", text(row(list, 0), R.id.account_bill_money));
    }

    @Test
    public void diamondsHistoryShowsDiamondsOnly() {
        signIn(1001);
        StandInServer.addTransaction(1001, 0, 7, "记录");
        StandInServer.addTransaction(1001, 1, -3, "游戏消费");
        SettingDiamondActivity diamonds = openFromSettings(R.id.settings_diamond, SettingDiamondActivity.class);
        RecyclerView list = diamonds.findViewById(R.id.account_bill_recycler_view);
        TextView balance = diamonds.findViewById(R.id.money_text);
        // Only the currency-1 row appears here; the currency-0 row stays on the coin screen.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && balance.getText().toString().equals(" 7"));
        idle();
        assertEquals("游戏消费", text(row(list, 0), R.id.account_bill_content));
        assertEquals("-3", text(row(list, 0), R.id.account_bill_money));
    }

    @Test
    public void aFailedPageStopsTheSpinnerAndLoadsAgain() throws Exception {
        signIn(1001);
        // Parallel arrays indexed by i: settings row, screen class and page call name. i also
        // serves as the transaction's currency.
        int[] rows = {R.id.settings_money, R.id.settings_diamond};
        Class<?>[] screens = {SettingMoneyActivity.class, SettingDiamondActivity.class};
        String[] pages = {"wallet.gold_transactions", "wallet.diamond_transactions"};
        for (int i = 0; i < 2; i++) {
            for (int n = 1; n <= 25; n++) StandInServer.addTransaction(1001, i, n, "记录" + n);
            Activity history = openFromSettings(rows[i], (Class<? extends Activity>) screens[i]);
            RecyclerView list = history.findViewById(R.id.account_bill_recycler_view);
            waitFor(() -> list.getAdapter().getItemCount() == 20);
            // no network: the pull (its gesture shows the spinner) fails, and the spinner stops
            StandInServer.fail("me.wallet");
            StandInServer.fail(pages[i]);
            SwipeRefreshLayout refresh = history.findViewById(R.id.refresh_layout);
            // Two calls means the first load plus the failed refresh.
            refresh.setRefreshing(true);
            pull(refresh);
            String page = pages[i];
            waitFor(() -> frequency(StandInServer.calls(), page) == 2 && !refresh.isRefreshing());
            // the failed next page: scrolling to the end again asks again
            list.scrollToPosition(19);
            // Scrolling to the end asks for the next page, which fails (call 3). Scrolling away
            // and back asks again (call 4), so a failed page does not block a retry.
            waitFor(() -> frequency(StandInServer.calls(), page) == 3);
            list.scrollBy(0, -10000);
            list.scrollBy(0, 10000);
            waitFor(() -> frequency(StandInServer.calls(), page) == 4);
        }
    }
}
