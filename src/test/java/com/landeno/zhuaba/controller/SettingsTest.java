/*
 * Tests the settings screen and the screens reached from it. home signs in, lets SplashActivity
 * start MainActivity and builds home from that intent; settings opens SettingActivity from home's
 * right title button. toggle and switchOf reach the switch as the second child of a settings bar,
 * and playing reads an activity's private mMediaPlayer by reflection. The tests cover the stored
 * music and sound switches and their effect on players and game sounds, where each settings row
 * leads, the developer entry and typed API URL, and the about screen's version, rating and pages.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.CommWebActivity;
import com.landeno.zhuaba.game.GameRoomActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    @After
    public void defaultServer() {
        // Restores the API base URL after each test, as the developer test points the app at its
        // own server.
        HttpMethods.setBaseUrl("http://api.service.example:5577/api/v2/");
    }

    /** Signs in, lets the launcher load me.start and opens the home screen. */
    static ActivityController<MainActivity> home(long userId) {
        signIn(userId);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Home is started by the launcher only after its reply arrives; peeking leaves that intent
        // for nextStarted to take.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Building from the started intent gives home whatever extras the launcher set.
        return Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
    }

    static ActivityController<SettingActivity> settings(MainActivity main) {
        main.findViewById(R.id.tv_title_bar_right_menu).performClick();
        return Robolectric.buildActivity(SettingActivity.class, nextStarted(SettingActivity.class)).setup();
    }

    static Switch toggle(Activity activity, int bar) {
        Switch s = switchOf(activity, bar);
        s.performClick();
        return s;
    }

    static Switch switchOf(Activity activity, int bar) {
        // Child 1 of the bar must be the Switch, or the cast fails.
        return (Switch) ((ViewGroup) activity.findViewById(bar)).getChildAt(1);
    }

    static boolean playing(Activity activity) throws Exception {
        // The player is a private field, so it is read by reflection by name.
        return ((MediaPlayer) field(activity.getClass(), "mMediaPlayer").get(activity)).isPlaying();
    }

    @Test
    public void switchesAreStoredAndTheMusicFollows() throws Exception {
        ActivityController<MainActivity> main = home(1001);
        // Music plays on home and keeps playing in settings while home is paused.
        assertTrue(playing(main.get()));
        ActivityController<SettingActivity> settings = settings(main.get());
        main.pause();
        assertTrue(playing(settings.get()));

        // Each toggle turns its switch off, and turning music off stops the settings player at
        // once.
        assertFalse(toggle(settings.get(), R.id.settings_background_music).isChecked());
        assertFalse(toggle(settings.get(), R.id.settings_sound_effect).isChecked());
        assertFalse(playing(settings.get()));
        assertFalse(PreferenceManager.getInstance().getSettingBackgroundMusic());
        assertFalse(PreferenceManager.getInstance().getSettingSoundEffect());
        // With settings closed, home resumes with its player silent too.
        settings.pause().stop().destroy();
        main.resume();
        assertFalse(playing(main.get()));

        // A fresh settings screen shows both switches off, read from the stored values.
        SettingActivity again = settings(main.get()).get();
        assertFalse(switchOf(again, R.id.settings_background_music).isChecked());
        assertFalse(switchOf(again, R.id.settings_sound_effect).isChecked());
        assertFalse(playing(again));
    }

    @Test
    public void soundSwitchSilencesTheGame() throws Exception {
        signIn(1001);
        // Sound effects are off before the game room exists, and past plays are cleared so only
        // the room's sounds count.
        toggle(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.settings_sound_effect);
        ShadowSoundPool sounds = sounds();
        sounds.clearPlayed();

        ActivityController<GameRoomActivity> game = buildRoom("101", 20, 0);
        GameRoomActivity room = game.get();
        // The start button must be enabled and a cost shown before the start click counts.
        waitFor(() -> room.findViewById(R.id.tv_game_start_btn).isEnabled() && !"0".equals(text(room, R.id.tv_balance_cost_2)));
        room.findViewById(R.id.tv_game_start_btn).performClick();
        // the game runs: its countdown shows
        waitFor(() -> text(room, R.id.tv_game_state_text).endsWith("\""));
        // Neither the start sound nor the move sound may play.
        press(room.findViewById(R.id.opt_up));
        assertFalse(sounds.wasResourcePlayed(R.raw.readygo));
        assertFalse(sounds.wasResourcePlayed(R.raw.move));
        game.pause().stop().destroy();
    }

    @Test
    public void playersAreReleasedWithTheMusicOff() throws Exception {
        signIn(1001);
        PreferenceManager.getInstance().setSettingBackgroundMusic(false);
        // Each screen is set up and destroyed with music off and must have released its player.
        Class<?>[] screens = {AboutActivity.class, ExchangeActivity.class, FeedBackActivity.class, SettingDiamondActivity.class, SettingMoneyActivity.class, QiandaoActivity.class};
        for (Class<?> cls : screens) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) cls).setup();
            // the histories' loading dialogs close with their replies
            waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            screen.pause().stop().destroy();
            assertTrue(cls.getSimpleName(), released(screen.get()));
        }
    }

    @Test
    public void eachRowOpensItsScreen() {
        signIn(1001);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i.
        int[] rows = {R.id.settings_diamond, R.id.settings_money, R.id.settings_scratch_record, R.id.settings_feedback, R.id.settings_about};
        Class<?>[] screens = {SettingDiamondActivity.class, SettingMoneyActivity.class, ScratchRecordActivity.class, FeedBackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(settings.findViewById(rows[i]));
            nextStarted((Class<? extends Activity>) screens[i]);
        }
        tap(settings.findViewById(R.id.settings_give_record));
        // Both history rows open the same activity and differ only by the type extra, give or
        // recive as spelled there.
        assertEquals("give", nextStarted(GiveOrReceiveRecordActivity.class).getStringExtra("type"));
        settings.findViewById(R.id.settings_receive_record).performClick();
        assertEquals("recive", nextStarted(GiveOrReceiveRecordActivity.class).getStringExtra("type"));
    }

    @Test
    public void onlyStaffSeeTheDeveloperEntry() {
        // User 1001 gets no developer entry in the settings title bar.
        SettingActivity settings = settings(home(1001).get()).get();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_title_bar_right_menu).getVisibility());

        // User 1003 gets the entry with its label, and it opens DeveloperActivity.
        settings = settings(home(1003).get()).get();
        TextView menu = settings.findViewById(R.id.tv_title_bar_right_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("开发者", menu.getText().toString());
        menu.performClick();
        nextStarted(DeveloperActivity.class);
    }

    @Test
    public void developerModePointsTheAppAtTheTypedUrl() throws Exception {
        MockWebServer dev = new MockWebServer();
        // This local server answers 404 to everything; only the path of the first request is
        // checked.
        dev.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        dev.start();
        try {
            signIn(1003);
            DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
            // The URL is typed before developer mode is switched on, and the mode is then stored.
            type(developer, R.id.developer_api, dev.url("/dev/api/v2/").toString());
            assertTrue(toggle(developer, R.id.developer_mode).isChecked());
            assertTrue(PreferenceManager.getInstance().getDeveloperMode());

            // Home's first request goes to the typed URL and not to StandInServer.
            Robolectric.buildActivity(MainActivity.class).setup();
            RecordedRequest request = dev.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request.getPath(), request.getPath().startsWith("/dev/api/v2/"));
            assertFalse(StandInServer.calls().contains("me.invitation_code"));
        } finally {
            // The server is shut down even if an assertion fails.
            dev.shutdown();
        }
    }

    @Test
    public void aboutShowsTheVersionRatesAndOpensThePages() {
        signIn(1001);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.settings_about).performClick();
        AboutActivity about = open(AboutActivity.class);
        // The version string is read from the about screen's version field.
        assertEquals("Version 2.0.1", text(about, R.id.setting_app_version));

        // With no app able to handle market links, rating only shows a toast and starts nothing.
        about.findViewById(R.id.about_assess_score).performClick();
        assertEquals(about.getString(R.string.app_score_no_market), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Registering an app for the market intent makes rating open it with the app's own package
        // id.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.landeno.zhuaba"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.store.example";
        store.activityInfo.name = "com.store.example.Details";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(market, store);
        idle();
        about.findViewById(R.id.about_assess_score).performClick();
        assertEquals(market.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        idle();
        about.findViewById(R.id.about_user_protocol).performClick();
        // The user agreement opens in CommWebActivity, with its URL and title passed as extras.
        Intent web = nextStarted(CommWebActivity.class);
        assertEquals("http://terms.example/privacy_terms_zhb.html", web.getStringExtra("web_url"));
        assertEquals("用户协议", web.getStringExtra("web_title"));

        idle();
        // Settings is still open beneath the about screen, so its feedback row can be tapped.
        settings.findViewById(R.id.settings_feedback).performClick();
        FeedBackActivity feedback = open(FeedBackActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.tv_title_bar_title));
    }
}
