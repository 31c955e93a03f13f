/*
 * Checks that view links in the app's two schemes reach CommonInvokerActivity, which finishes and
 * hands off to a screen picked by the link. follow first resolves each link through the package
 * manager, asserting the intent filter picks CommonInvokerActivity. It then builds that activity
 * with the link intent. The tests read which activity was started next: a signed-in user reaches
 * the named screen or a game session's detail, an unknown path starts nothing, and with no token
 * the launcher opens instead. GlobalRouter.handle is checked to start an activity carrying the
 * same link.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.manager.GlobalRouter;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeepLinkTest extends AppTestBase {

    /** Opens the link as Android would: the activity its intent filter resolves to. */
    static Activity follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving first means the test fails if the manifest's filter stops matching, not only
        // if the activity misbehaves when started directly.
        assertEquals(CommonInvokerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // setup runs create, start and resume, so any routing done in those callbacks has happened
        // before the caller checks isFinishing.
        return Robolectric.buildActivity(CommonInvokerActivity.class, view).setup().get();
    }

    @Test
    public void linksOpenTheirScreensWhenSignedIn() {
        signIn(1001);
        // links and screens are parallel arrays: the link at index i must open the screen at index
        // i, so both must keep the same length and order.
        String[] links = {"zhuaba://links.studio.example/signin", "zhuaba://links.studio.example/invite_code", "zhuaba://links.studio.example/exchange",
                "wawaji://machine.shop.example/wallet", "wawaji://machine.shop.example/feedback"};
        Class<?>[] screens = {QiandaoActivity.class, InviteActivity.class, ExchangeActivity.class, SettingMoneyActivity.class, FeedBackActivity.class};
        for (int i = 0; i < links.length; i++) {
            // The router finishes whether or not the link is known; the activity it started next
            // is what tells the outcomes apart.
            assertTrue(follow(links[i]).isFinishing());
            nextStarted((Class<? extends Activity>) screens[i]);
        }

        // A session link carries a game id as its last path segment, so a real game is created for
        // the detail screen to load.
        int session = StandInServer.addDoll(1001, "101");
        assertTrue(follow("wawaji://machine.shop.example/session/" + session).isFinishing());
        DollDealActivity deal = open(DollDealActivity.class);
        // The id from the path arrives as the int extra game_id; a 0 here would mean the segment
        // was not passed through.
        assertEquals(session, deal.getIntent().getIntExtra("game_id", 0));
        waitFor(() -> StandInServer.calls().contains("game_session.get_by_id"));
    }

    @Test
    public void sessionLinkWithQueryOrSlashAndUnknownLinksClose() {
        signIn(1001);
        int session = StandInServer.addDoll(1001, "101");
        // Neither a query string nor a trailing slash may end up in the parsed id: for a session
        // n, both .../session/n?from=push and .../session/n/ must give game_id n.
        for (String link : new String[]{"wawaji://machine.shop.example/session/" + session + "?from=push", "wawaji://machine.shop.example/session/" + session + "/"}) {
            assertTrue(follow(link).isFinishing());
            assertEquals(session, nextStarted(DollDealActivity.class).getIntExtra("game_id", 0));
        }
        // A known host with an unknown path still finishes the router, but no activity is started
        // at all.
        assertTrue(follow("wawaji://machine.shop.example/notificationCenter").isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void linkWithoutSignInOpensTheLauncher() {
        // Clearing the token is the signed-out state here; the wallet link then leads to
        // SplashActivity instead of SettingMoneyActivity.
        PreferenceManager.getInstance().setToken(null);
        assertTrue(follow("wawaji://machine.shop.example/wallet").isFinishing());
        nextStarted(SplashActivity.class);
    }

    @Test
    public void routerOpensALinkFromTheApplication() {
        // The link is handed over with no activity open, and the started intent keeps the link
        // unchanged as its data.
        assertTrue(GlobalRouter.handle("zhuaba://links.studio.example/signin"));
        assertEquals("zhuaba://links.studio.example/signin", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
