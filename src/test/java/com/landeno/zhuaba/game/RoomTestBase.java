package com.landeno.zhuaba.game;

import android.content.ComponentName;
import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landeno.zhuaba.JobTest;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.controller.MainActivity;
import com.landeno.zhuaba.controller.SplashActivity;
import com.landeno.zhuaba.manager.GameManager;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.screenrecord.ScreenRecorderService;
import com.landeno.zhuaba.server.StandInServer;
import com.opendanmaku.DanmakuView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Enters a game room as 小明 after the app's start (splash: me.start and the app socket), as the room list opens it. */
public abstract class RoomTestBase extends JobTest {
    ActivityController<GameRoomActivity> controller;
    GameRoomActivity room;

    GameRoomActivity enter(String roomId, int price, int costType) {
        signIn(1001);
        PreferenceManager.getInstance().setNickname("小明");
        PreferenceManager.getInstance().setAvatar(StandInServer.BASE + "/img/avatar1001.png");
        // the room's looping music would keep Robolectric's clock busy once a test moves it on
        PreferenceManager.getInstance().setSettingBackgroundMusic(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> StandInServer.online(1001));
        nextStarted(MainActivity.class);
        return openRoom(roomId, price, costType);
    }

    GameRoomActivity openRoom(String roomId, int price, int costType) {
        ScreenRecorderService recorder = Robolectric.setupService(ScreenRecorderService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ScreenRecorderService.class), recorder.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRoomActivity.class)
                .putExtra("room_id", roomId).putExtra("room_price", price).putExtra("room_cost_type", costType);
        controller = Robolectric.buildActivity(GameRoomActivity.class, intent).setup();
        room = controller.get();
        return room;
    }

    /** Waits until the room has loaded: live view rendered, start enabled, members, wallet and doll shown. */
    void ready() {
        waitFor(() -> room.findViewById(R.id.tv_game_start_btn).isEnabled() && text(R.id.tv_room_member_count).startsWith("1人")
                && !text(R.id.tv_balance_cost_2).equals("0") && !text(R.id.tv_doll_list_title).isEmpty());
    }

    @After
    public void leaveRoom() {
        if (controller != null && !room.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    int visibility(int id) {
        return room.findViewById(id).getVisibility();
    }

    void tap(int id) {
        idle();
        room.findViewById(id).performClick();
        idle();
    }

    /** Presses and releases a direction button. */
    void press(int id) {
        View v = room.findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The controls the stand-in's game socket received, in order. */
    static List<String> controls() {
        List<String> l = new ArrayList<>();
        StandInServer.log("controls").forEach(c -> l.add(c.get("control").getAsString()));
        return l;
    }

    /** The texts on the room's danmaku view. */
    List<String> danmaku() throws Exception {
        Field items = DanmakuView.class.getDeclaredField("items");
        items.setAccessible(true);
        List<String> l = new ArrayList<>();
        for (Object item : (List<?>) items.get(room.findViewById(R.id.danmuview_room_danmaku))) {
            Field text = item.getClass().getDeclaredField("text");
            text.setAccessible(true);
            l.add((String) text.get(item));
        }
        return l;
    }

    static ShadowSoundPool sounds() throws Exception {
        Field pool = GameManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(GameManager.getInstance()));
    }
}
