/*
 * Exercises MainActivity's bottom tabs: the activities and free-coin overlays that sit over a mask
 * view, the my-dolls and recharge tabs, and the double-back exit. Tabs are found by fragment tag.
 * A missing tag returns null, which assertClosed uses, together with a GONE mask, to show an
 * overlay was removed. overlay() taps a tab button, checks the mask, waits for the server's two
 * list items and lays the list out so rows can be clicked by position.
 */
package com.landeno.zhuaba;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.landeno.zhuaba.base.CommWebActivity;
import com.landeno.zhuaba.controller.CommonInvokerActivity;
import com.landeno.zhuaba.controller.MainActivity;
import com.landeno.zhuaba.controller.MyDollFragment;
import com.landeno.zhuaba.controller.RechargeFragment;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestBase {

    /**
     * Returns null when no fragment with this tag is in the manager, which is how the tests see
     * that an overlay has been removed.
     */
    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens the overlay behind this bottom tab and waits for the server's list in it. */
    private static RecyclerView overlay(MainActivity main, int button, String tag) {
        tap(main.findViewById(button));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_main_mask).getVisibility());
        RecyclerView list = tab(main, tag).getView().findViewById(R.id.rv_activities_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying the list out at 720x1280 binds the rows as child views, so
        // findViewByPosition has views to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static void assertClosed(MainActivity main, String tag) {
        // Runs pending main-looper work, such as a queued fragment removal, before the tag lookup.
        idle();
        assertNull(tab(main, tag));
        assertEquals(View.GONE, main.findViewById(R.id.view_main_mask).getVisibility());
    }

    @Test
    public void activitiesAndFreeDollsOpenOverTheMaskAndClose() {
        MainActivity main = HomeTest.home(1001);
        RecyclerView list = overlay(main, R.id.rl_activities, "main_activities");
        // The first row opens CommWebActivity with its title and a URL whose wawaji_op_url carries
        // 1001, the signed-in user's id.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent web = nextStarted(CommWebActivity.class);
        assertEquals("活动0-1", web.getStringExtra("web_title"));
        assertEquals(StandInServer.BASE + "/page/activity01?wawaji_op_url=1001", web.getStringExtra("web_url"));
        // in the page, web links stay in it and the app's own links go to the screen behind them
        WebView page = Robolectric.buildActivity(CommWebActivity.class, web).setup().get().findViewById(R.id.comm_web_view);
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, StandInServer.BASE + "/page/activity02"));
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zhuaba://links.studio.example/signin"));
        Intent link = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("zhuaba://links.studio.example/signin", link.getDataString());
        assertEquals(CommonInvokerActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Tapping the mask is one way to close the overlay; the coin overlay below is closed with
        // back instead.
        main.findViewById(R.id.view_main_mask).performClick();
        assertClosed(main, "main_activities");

        list = overlay(main, R.id.rl_get_coin, "main_icon");
        // Position 1 here, after position 0 above, shows that the clicked row's own entry is
        // opened, not just the first one.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("活动1-2", nextStarted(CommWebActivity.class).getStringExtra("web_title"));
        main.onBackPressed();
        assertClosed(main, "main_icon");
        assertTrue(tab(main, "main_home").isVisible());
    }

    @Test
    public void backFromAnOverlayOpenedOverAnotherReturnsToIt() {
        MainActivity main = HomeTest.home(1001);
        overlay(main, R.id.rl_activities, "main_activities");
        overlay(main, R.id.rl_get_coin, "main_icon");
        main.onBackPressed();
        idle();
        assertNull(tab(main, "main_icon"));
        assertTrue(tab(main, "main_activities").isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_main_mask).getVisibility());
        overlay(main, R.id.rl_get_coin, "main_icon");
        main.onBackPressed();
        main.onBackPressed();
        assertClosed(main, "main_activities");
        assertTrue(tab(main, "main_home").isVisible());
    }

    @Test
    public void myDollsAndRechargeOpen() {
        MainActivity main = HomeTest.home(1001);
        tap(main.findViewById(R.id.rl_my_doll));
        assertTrue(tab(main, "main_doll") instanceof MyDollFragment);
        assertTrue(tab(main, "main_doll").isVisible());
        assertFalse(tab(main, "main_home").isVisible());
        waitFor(() -> StandInServer.calls().contains("me.wawa"));

        tap(main.findViewById(R.id.rl_pay));
        assertTrue(tab(main, "main_pay") instanceof RechargeFragment);
        assertTrue(tab(main, "main_pay").isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_main_mask).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
        MainActivity main = HomeTest.home(1001);
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the machine's own clock
        // Clearing the shadow toast makes the next assertion see a toast from the second back, not
        // the first. The 2.1 s sleep puts that back outside the two-second window, so it only
        // toasts again; the third, quick back finishes the activity.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
