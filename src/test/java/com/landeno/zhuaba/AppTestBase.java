package com.landeno.zhuaba;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeno.zhuaba.cache.ScreenRecordDao;
import com.landeno.zhuaba.controller.CommonInvokerActivity;
import com.landeno.zhuaba.controller.SettingActivity;
import com.landeno.zhuaba.game.GameRoomActivity;
import com.landeno.zhuaba.manager.GameManager;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.ScreenVideoInfo;
import com.landeno.zhuaba.screenrecord.ScreenRecorderService;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: the stand-in server (up before the app is created, fresh state for
 * each test), signing in, waiting for the server's replies, and following the screen that opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void serve() {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.shutdown();
    }

    @Before
    public void fresh() throws Exception {
        StandInServer.reset();
        // the app's singletons outlive each test's application: the stored preferences and user start empty
        for (String name : new String[]{"PreferenceManager.instance", "UserManager.curUser", "UserManager.configResult"}) {
            field(Class.forName("com.landeno.zhuaba.manager." + name.split("\\.")[0]), name.split("\\.")[1]).set(null, null);
        }
        setDeviceId("a1b2c3d4e5f60718");
        // the sounds and videos play as short media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void idleAway() {
        idle();
    }

    /** Signs in as the given stand-in user, as sign-in leaves it: the token and the user id stored. */
    public static void signIn(long userId) {
        PreferenceManager.getInstance().setToken(StandInServer.tokenOf(userId));
        PreferenceManager.getInstance().setUserId(userId);
    }

    /** A WeChat app on the device, as the WeChat SDK looks for it (with its pay entry in its metadata). */
    public static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The device's id, which a real device has and Robolectric leaves empty. */
    public static void setDeviceId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** The field the class declares, made accessible. */
    public static Field field(Class<?> declaring, String name) throws Exception {
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server's reply has arrived and been shown). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity that was started, checked to be of this class. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until an activity is started and returns its intent. */
    public static Intent waitForStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until an activity of this class is started, then opens it. */
    public static <T extends Activity> T open(Class<T> cls) {
        Intent started = waitForStarted();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Opens the screen from its link, as a page in the app would. */
    public static <T extends Activity> T openLink(String link, Class<T> cls) {
        Robolectric.buildActivity(CommonInvokerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return open(cls);
    }

    /** Opens the screen behind this row of the settings screen. */
    public static <T extends Activity> T openFromSettings(int row, Class<T> cls) {
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(row).performClick();
        return open(cls);
    }

    /** Builds a game room as the room list opens it, with its screen recorder bound. */
    public static ActivityController<GameRoomActivity> buildRoom(String roomId, int price, int costType) {
        ScreenRecorderService recorder = Robolectric.setupService(ScreenRecorderService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ScreenRecorderService.class), recorder.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRoomActivity.class)
                .putExtra("room_id", roomId).putExtra("room_price", price).putExtra("room_cost_type", costType);
        return Robolectric.buildActivity(GameRoomActivity.class, intent).setup();
    }

    /** ButterKnife takes the next click only after the main looper has run. */
    public static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Presses and releases the view (a direction button). */
    public static void press(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** What the pull-down gesture does: calls the layout's refresh listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(layout)).onRefresh();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The drawable resource the image view shows. */
    public static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The row at this adapter position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The game ids of the user's stored recordings with this result (1 = won, still to upload). */
    public static List<String> savedGames(long userId, int result) {
        List<String> l = new ArrayList<>();
        for (ScreenVideoInfo info : ScreenRecordDao.getInstance(RuntimeEnvironment.getApplication()).queryUploadInfo(userId, result)) l.add(info.getGameId());
        return l;
    }

    /** Whether the screen's music player (its mMediaPlayer field) has been released. */
    public static boolean released(Object screen) throws Exception {
        return shadowOf((MediaPlayer) field(screen.getClass(), "mMediaPlayer").get(screen)).getState() == ShadowMediaPlayer.State.END;
    }

    /** The sounds played on GameManager's sound pool. */
    public static ShadowSoundPool sounds() throws Exception {
        return shadowOf((SoundPool) field(GameManager.class, "soundPool").get(GameManager.getInstance()));
    }
}
