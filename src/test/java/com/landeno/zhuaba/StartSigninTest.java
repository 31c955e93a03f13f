/*
 * Covers app start and account flows: the app config saved at start, splash routing by stored
 * token, guest and WeChat sign-in, sign-out from settings, and sign-out after a 401. The tests
 * read the token, user id and nickname from the PreferenceManager singleton. assertSignedOut
 * checks that these are cleared, that every given screen is finishing, and that SigninActivity is
 * started next.
 */
package com.landeno.zhuaba;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.landeno.zhuaba.controller.MainActivity;
import com.landeno.zhuaba.controller.SettingActivity;
import com.landeno.zhuaba.controller.SigninActivity;
import com.landeno.zhuaba.controller.SplashActivity;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.manager.UserManager;
import com.landeno.zhuaba.server.StandInServer;
import com.landeno.zhuaba.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartSigninTest extends AppTestBase {

    private static PreferenceManager prefs() {
        return PreferenceManager.getInstance();
    }

    @Test
    public void appStartStoresTheServersAppConfig() {
        // The config arrives in the background, so the test polls until the server's version code
        // is stored before checking the download URL.
        waitFor(() -> prefs().LatestVersionCode() == 201);
        assertEquals(StandInServer.BASE + "/page/app.apk", prefs().LatestDownloadUrl());
    }

    @Test
    public void splashOpensSigninWithoutTokenAndHomeWithOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no token stored, the splash starts sign-in and finishes itself.
        nextStarted(SigninActivity.class);
        assertTrue(splash.isFinishing());

        // Once user 1003 has a token, the splash routes to MainActivity, and the loaded config
        // shows that user as staff.
        signIn(1003);
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(MainActivity.class);
        assertEquals(1, UserManager.getConfigResult().getUser().getIs_staff());
    }

    @Test
    public void guestSignInStoresTokenAndUserAndOpensHome() {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.findViewById(R.id.signin_btn_guest).performClick();
        open(MainActivity.class);
        assertEquals(1004, prefs().userId());
        assertEquals("游客1004", prefs().nickname());
        assertEquals(1004, UserManager.getCurUserId());
        assertTrue(StandInServer.calls().contains("me.start"));
        assertTrue(signin.isFinishing());
    }

    @Test
    public void signInErrorShowsTheServersText() {
        // With this device id the server rejects guest sign-in: its error text is toasted, no
        // token is stored and no screen starts.
        setDeviceId("");
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.findViewById(R.id.signin_btn_guest).performClick();
        waitForToast("登录失败");
        assertNull(prefs().token());
        assertNull(shadowOf(signin).getNextStartedActivity());
    }

    @Test
    public void wechatWithoutTheAppSaysSo() {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.findViewById(R.id.signin_btn_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signin).getNextStartedActivity());
    }

    @Test
    public void wechatCodeSignsIn() {
        // Builds a SendAuth reply with code wx-1002 plus the extras the WeChat SDK checks, so
        // WXEntryActivity accepts it as a reply; the code signs in user 1002.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-1002";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        open(MainActivity.class);
        assertEquals(1002, prefs().userId());
        assertEquals("小红", prefs().nickname());
    }

    @Test
    public void signOutFromSettingsClearsUserAndClosesEveryScreen() {
        signIn(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_title_bar_right_menu).performClick();
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.settings_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left dialog button cancels: the dialog closes and user 1001 stays signed in. The
        // right button signs out and finishes both the home and settings screens.
        tap(dialog.findViewById(R.id.comm_dialog_left_btn));
        assertFalse(dialog.isShowing());
        assertEquals(1001, prefs().userId());

        settings.findViewById(R.id.settings_logout).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_right_btn));
        assertSignedOut(main, settings);
    }

    @Test
    public void anyServer401SignsOut() {
        // An expired token makes the server answer 401 to the first call, which clears the token
        // and closes the home screen.
        prefs().setToken("expired");
        prefs().setUserId(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> prefs().token() == null);
        assertSignedOut(main);
    }

    /**
     * With no screens passed, this checks only the cleared preferences and the sign-in screen
     * starting next.
     */
    private static void assertSignedOut(android.app.Activity... screens) {
        assertNull(prefs().token());
        assertEquals(0, prefs().userId());
        for (android.app.Activity screen : screens) {
            assertTrue(screen.isFinishing());
        }
        nextStarted(SigninActivity.class);
    }
}
