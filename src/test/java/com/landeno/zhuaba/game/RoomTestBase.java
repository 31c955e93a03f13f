package com.landeno.zhuaba.game;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.controller.MainActivity;
import com.landeno.zhuaba.controller.SplashActivity;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.server.StandInServer;
import com.opendanmaku.DanmakuView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Enters a game room as 小明 after the app's start (splash: me.start and the app socket), as the room list opens it. */
public abstract class RoomTestBase extends AppTestBase {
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
        controller = buildRoom(roomId, price, costType);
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
        return text(room, id);
    }

    int visibility(int id) {
        return room.findViewById(id).getVisibility();
    }

    void tap(int id) {
        idle();
        tap(room.findViewById(id));
    }

    /** Presses and releases a direction button. */
    void press(int id) {
        press(room.findViewById(id));
    }

    /** The controls the stand-in's game socket received, in order. */
    static List<String> controls() {
        List<String> l = new ArrayList<>();
        StandInServer.log("controls").forEach(c -> l.add(c.get("control").getAsString()));
        return l;
    }

    /** The texts on the room's danmaku view. */
    List<String> danmaku() throws Exception {
        List<String> l = new ArrayList<>();
        for (Object item : (List<?>) field(DanmakuView.class, "items").get(room.findViewById(R.id.danmuview_room_danmaku))) {
            l.add((String) field(item.getClass(), "text").get(item));
        }
        return l;
    }
}
