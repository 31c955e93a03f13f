package com.landeno.zhuaba;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.landeno.zhuaba.base.CommWebActivity;
import com.landeno.zhuaba.controller.MainActivity;
import com.landeno.zhuaba.controller.SigninActivity;
import com.landeno.zhuaba.game.GameRoomActivity;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Signs in first so the home screen loads as this user, and returns once the type 1 list has
     * items, that is, once the room replies have arrived.
     */
    static MainActivity home(long userId) {
        signIn(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rooms(main, 1) != null && rooms(main, 1).getAdapter().getItemCount() > 0);
        return main;
    }

    /** The room list of this room type on the home screen, once its page has its view. */
    static RecyclerView rooms(MainActivity main, int type) {
        // Pages are child fragments of the fragment tagged main_home; a page matches by its
        // param_key argument and counts only once it has a view.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_home");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("param_key") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_room_list);
            }
        }
        return null;
    }

    static View row(MainActivity main, int type, int row) {
        RecyclerView list = rooms(main, type);
        // An exact 720 by 2000 layout gives the layout manager room to create the first rows,
        // which findViewByPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.getLayoutManager().findViewByPosition(row);
    }

    @Test
    public void homeShowsBannersTabsAndRoomsInPairs() {
        MainActivity main = home(1001);
        TabLayout tabs = main.findViewById(R.id.tab_room_type);
        assertEquals(2, tabs.getTabCount());
        assertEquals("热门", text(tabs.getTabAt(0).getCustomView(), R.id.tv_room_type_name));
        assertEquals("新品", text(tabs.getTabAt(1).getCustomView(), R.id.tv_room_type_name));
        // These are rows, not rooms: the second row holds a single room.
        assertEquals(2, rooms(main, 1).getAdapter().getItemCount());

        View pair = row(main, 1, 0);
        assertEquals("棕色小熊", text(pair, R.id.tv_room1_name));
        assertEquals("20币/次", text(pair, R.id.tv_room1_price));
        // The coin image tells the cost types apart: silver here and gold in the next row.
        assertEquals(R.drawable.silver_coin, image(pair, R.id.img_room1_coin));
        assertEquals("空闲中", text(pair, R.id.tv_room1_status));
        assertEquals(View.VISIBLE, pair.findViewById(R.id.rl_room2_item).getVisibility());
        View single = row(main, 1, 1);
        assertEquals("粉色兔兔", text(single, R.id.tv_room1_name));
        assertEquals("5币/次", text(single, R.id.tv_room1_price));
        assertEquals(R.drawable.gold_coin, image(single, R.id.img_room1_coin));
        assertEquals(View.INVISIBLE, single.findViewById(R.id.rl_room2_item).getVisibility());

        // The tab strip is the TabLayout's first child, and its second child is the second tab's
        // view.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_room_container)).getCurrentItem());
        View second = row(main, 2, 0);
        assertEquals("黄色小鸭", text(second, R.id.tv_room1_name));
        assertEquals("维护中", text(second, R.id.tv_room2_status));
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_room2_off_line_mask).getVisibility());

        // The banner's first child is its ViewPager.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.ad_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent web = nextStarted(CommWebActivity.class);
        // The query value equals the id of the user signed in for this test.
        assertEquals(StandInServer.BASE + "/page/banner1?wawaji_op_url=1001", web.getStringExtra("web_url"));
    }

    @Test
    public void staffSeeTheRoomIds() {
        // The guest sign-in below runs with this device id, and with it the room names are
        // prefixed with their ids.
        setDeviceId("dev-1003");
        Robolectric.buildActivity(SigninActivity.class).setup().get().findViewById(R.id.signin_btn_guest).performClick();
        // Guest sign-in starts MainActivity; open waits for that start and builds the activity.
        MainActivity main = open(MainActivity.class);
        waitFor(() -> rooms(main, 1) != null && rooms(main, 1).getAdapter().getItemCount() > 0);
        View pair = row(main, 1, 0);
        assertEquals("(ma101)棕色小熊", text(pair, R.id.tv_room1_name));
        assertEquals("(ma102)棕色小熊", text(pair, R.id.tv_room2_name));
    }

    @Test
    public void pullToRefreshLoadsAgain() throws Exception {
        MainActivity main = home(1001);
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_home_fragment);
        pull(refresh);
        // The refresh indicator is expected to be off right after the pull.
        assertFalse(refresh.isRefreshing());
        // Two loads happen, the first one and the refresh; list calls are counted as at least
        // four, while banners and types are fetched once per load.
        waitFor(() -> Collections.frequency(StandInServer.calls(), "game_room.list") >= 4);
        assertEquals(2, Collections.frequency(StandInServer.calls(), "game_room.banners"));
        assertEquals(2, Collections.frequency(StandInServer.calls(), "game_room.type"));
    }

    @Test
    public void roomTapOpensItsGameRoomUnlessOffline() {
        MainActivity main = home(1001);
        row(main, 1, 0).findViewById(R.id.rl_room1_item).performClick();
        Intent game = nextStarted(GameRoomActivity.class);
        assertEquals("101", game.getStringExtra("room_id"));
        assertEquals(20, game.getIntExtra("room_price", 0));
        // Cost type 0 goes with the silver-coin room checked in the first test.
        assertEquals(0, game.getIntExtra("room_cost_type", -1));

        ((ViewGroup) ((TabLayout) main.findViewById(R.id.tab_room_type)).getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> rooms(main, 2) != null && rooms(main, 2).getAdapter().getItemCount() > 0);
        // The second room in the type 2 row is the one shown as under maintenance.
        row(main, 2, 0).findViewById(R.id.rl_room2_item).performClick();
        assertEquals("房间暂时不可用，请选择其他房间", ShadowToast.getTextOfLatestToast());
        // An offline room only shows a toast, and no game room starts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
