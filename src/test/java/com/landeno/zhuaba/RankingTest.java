/*
 * Checks the week, month and total ranking boards, reached from the home title bar's left menu.
 * Wins are seeded on StandInServer across moved days, so each board's window holds a different set
 * of users. rows() flattens a list into "rank.|medal|nickname|count" entries, so a whole board
 * compares as one string. For each tab the test clicks it, waits until the page's board and the
 * signed-in user's own row match, then checks the pager position and the selected icon.
 */
package com.landeno.zhuaba;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.landeno.zhuaba.adapter.FragmentListPagerAdapter;
import com.landeno.zhuaba.controller.MainActivity;
import com.landeno.zhuaba.controller.RankingActivity;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class RankingTest extends AppTestBase {

    /** Each row as "rank.|medal|nickname|count", the medal being the drawable shown for the first three. */
    private static String rows(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The medal drawable is read only when ranking_bg is visible; otherwise 0 falls
            // through to "-".
            int medalId = row.findViewById(R.id.ranking_bg).getVisibility() == View.VISIBLE ? image(row, R.id.ranking_bg) : 0;
            b.append(text(row, R.id.ranking_number)).append('|')
                    .append(medalId == R.drawable.ranking_bg_gold ? "gold" : medalId == R.drawable.ranking_bg_silver ? "silver" : medalId == R.drawable.ranking_bg_copper ? "copper" : "-").append('|')
                    .append(text(row, R.id.user_nickname)).append('|')
                    .append(text(row, R.id.user_claws)).append(' ');
        }
        // trim drops the space after the last row; an empty list gives an empty string.
        return b.toString().trim();
    }

    @Test
    public void weekMonthAndTotalBoards() {
        // seeded wins (today): 小红 2, 阿强 1; 20 days on 阿强 wins 2; 40 days on 小明 wins 1
        for (int i = 0; i < 20; i++) StandInServer.nextDay();
        StandInServer.addDoll(1003, "101");
        StandInServer.addDoll(1003, "101");
        for (int i = 0; i < 20; i++) StandInServer.nextDay();
        StandInServer.addDoll(1001, "101");
        signIn(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_title_bar_left_menu).performClick();
        RankingActivity ranking = open(RankingActivity.class);
        TabLayout tabs = ranking.findViewById(R.id.tab_ranking);
        ViewPager pager = ranking.findViewById(R.id.vp_ranking_container);
        assertEquals(3, tabs.getTabCount());
        // The total board worked out: 阿强 has 1 seeded win plus 2 on day 20, giving 3; 小红 keeps 2;
        // 小明 has 1, won on day 40. The week board sees only the day-40 win, and the month board
        // adds the day-20 wins.
        String[] boards = {"1.|gold|小明|1", "1.|gold|阿强|2 2.|silver|小明|1", "1.|gold|阿强|3 2.|silver|小红|2 3.|copper|小明|1"};
        String[] mine = {"1.|gold|小明|1", "2.|silver|小明|1", "3.|copper|小明|1"};
        for (int tab = 0; tab < 3; tab++) {
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
            // An effectively final copy of the index, so the lambda can use it.
            int t = tab;
            waitFor(() -> {
                // The page stays null until the pager has created that fragment's view, hence the
                // null check inside the wait.
                View page = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(t).getView();
                return page != null && boards[t].equals(rows(page, R.id.rv_ranking)) && mine[t].equals(rows(page, R.id.rv_ranking_me));
            });
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(new int[]{R.drawable.ranking_week_selected, R.drawable.ranking_month_selected, R.drawable.ranking_total_selected}[tab],
                    image(tabs.getTabAt(tab).getCustomView(), R.id.img_ranking_type));
        }
    }
}
