/*
 * Covers the room screen outside play: what it shows on entry, the offline and load-failure masks,
 * live chat and member counts, camera switching, moving to a same-product room, the record list,
 * sharing, the recharge panel and problem reports. watch opens a second websocket session as
 * another user, so joins and leaves reach the room as they would from another device. Chat from
 * others is injected by calling the listener held in ILVLiveManager's config directly.
 */
package com.landeno.zhuaba.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.controller.RoomRechargeFragment;
import com.landeno.zhuaba.controller.RoomScratchRecordActivity;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.Room;
import com.landeno.zhuaba.server.StandInServer;
import com.landeno.zhuaba.view.HorizontalListView;
import com.tencent.TIMUserProfile;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameRoomTest extends RoomTestBase {

    @Test
    public void enterShowsTheRoom() {
        // Room 101 at 20 coins per play, entered by user 1001.
        enter("101", 20, 0);
        ready();
        assertEquals("20币/次", text(R.id.tv_room_price));
        assertEquals(R.drawable.silver_coin, image(room.getWindow().getDecorView(), R.id.img_room_cost_type));
        assertEquals("小明", text(R.id.tv_cur_member_nickname));
        ImageView avatar = room.findViewById(R.id.img_cur_member_avatar);
        waitFor(() -> {
            // Picasso hands over its loaded images after a short delay on the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The avatar counts as loaded once its drawable is no longer the people placeholder.
            return avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.people;
        });
        // The two balances of user 1001: 100 and 10.
        assertEquals("100", text(R.id.tv_balance_cost_2));
        assertEquals("10", text(R.id.tv_balance_cost_1));
        assertEquals(View.GONE, visibility(R.id.rl_live_mask));
        assertEquals("1人\n正在围观", text(R.id.tv_room_member_count));
        assertEquals("同款房间（1）", text(R.id.tv_same_room_title));
        assertEquals("棕色小熊", text(R.id.tv_doll_list_title));
        // The doll list holds two entries.
        assertEquals(2, ((ListView) room.findViewById(R.id.doll_detail_list)).getAdapter().getCount());
    }

    @Test
    public void offlineRoomShowsItsMask() {
        // Room 202 is an offline room.
        enter("202", 10, 0);
        // Waits for the session request, the mask's background and the hidden tip, then idles so
        // the remaining posted work runs before the checks.
        waitFor(() -> StandInServer.calls().contains("game_room.current_session") && room.findViewById(R.id.rl_live_mask).getBackground() != null
                && visibility(R.id.tv_live_mask_tip) == View.INVISIBLE);
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.rl_live_mask));
        assertEquals(R.drawable.off_line_mask_img, shadowOf(room.findViewById(R.id.rl_live_mask).getBackground()).getCreatedFromResId());
        // An offline room cannot be started.
        assertFalse(room.findViewById(R.id.tv_game_start_btn).isEnabled());
    }

    @Test
    public void roomThatFailsToLoad() {
        signIn(1001);
        // the server cannot be reached
        StandInServer.shutdown();
        // The finally block restarts the server so later tests have it even if an assertion here
        // fails.
        try {
            openRoom("102", 20, 0);
            // The load failure shows its message on the mask.
            waitFor(() -> "载入失败！".equals(text(R.id.tv_live_mask_tip)));
            assertEquals(View.VISIBLE, visibility(R.id.rl_live_mask));
            assertFalse(room.findViewById(R.id.tv_game_start_btn).isEnabled());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void chat() throws Exception {
        enter("101", 20, 0);
        ready();
        List<ILVText> sent = ILVLiveManager.getInstance().sent();
        // Clearing the sent list makes this test's first message index 0.
        sent.clear();
        tap(R.id.tv_add_comment_btn);
        assertEquals(View.VISIBLE, visibility(R.id.input_container));
        tap(R.id.send_input);
        // Sending with an empty field sends nothing.
        assertTrue(sent.isEmpty());

        type(room, R.id.input_field, "加油");
        ((HorizontalListView) room.findViewById(R.id.input_shortcut)).performItemClick(null, 0, 0);
        tap(R.id.send_input);
        assertEquals("加油666", sent.get(0).getText());
        // The user's own message is echoed with the nickname prefix, and the field is cleared.
        assertTrue(danmaku().contains("小明: 加油666"));
        assertEquals("", text(R.id.input_field));

        // 小红 comes in on another device, writes, wins a doll and leaves
        WebSocket other = watch(1002, "101");
        // The other session's join raises the member count from 1 to 2 and adds a join line.
        waitFor(() -> text(R.id.tv_room_member_count).equals("2人\n正在围观"));
        assertTrue(danmaku().contains("小红 进来了"));
        // Calls the registered message listener directly, as if user 1002 had sent a group text;
        // the room shows it under that user's nickname.
        ILVLiveManager.getInstance().getConfig().getLiveMsgListener().onNewTextMsg(new ILVText<>(ILVText.ILVTextType.eGroupMsg, "101", "hi"), "1002", new TIMUserProfile());
        ILVCustomCmd cmd = new ILVCustomCmd();
        // 2065 is the command the winner's room sent in GamePlayTest.wonGame; its text is shown as
        // it stands.
        cmd.setCmd(2065);
        cmd.setText("小红 抓取成功了!!");
        ILVLiveManager.getInstance().getConfig().getLiveMsgListener().onNewCustomMsg(cmd, "1002", new TIMUserProfile());
        idle();
        assertTrue(danmaku().contains("小红: hi"));
        assertTrue(danmaku().contains("小红 抓取成功了!!"));
        // A leave event over the other session drops the count back to 1.
        other.send("{\"event\":\"room.leave\"}");
        waitFor(() -> text(R.id.tv_room_member_count).equals("1人\n正在围观"));
        assertTrue(danmaku().contains("小红 走了"));
        // 1000 is the normal websocket close code.
        other.close(1000, null);
    }

    @Test
    public void cameraToggleAndSameProductRoom() {
        enter("101", 20, 0);
        ready();
        // The toggle swaps which of the two camera views is visible.
        tap(R.id.game_camera_toggle);
        assertEquals(View.VISIBLE, visibility(R.id.game_slave_view));
        assertEquals(View.INVISIBLE, visibility(R.id.game_master_view));
        tap(R.id.game_camera_toggle);
        assertEquals(View.VISIBLE, visibility(R.id.game_master_view));

        RecyclerView same = room.findViewById(R.id.rcv_same_room);
        waitFor(() -> same.getChildCount() == 1);
        // Clicking the only same-product room switches to it.
        same.getChildAt(0).performClick();
        // while the new room's cameras load, the side camera is not ready
        while (visibility(R.id.rl_live_mask) != View.VISIBLE) {
            shadowOf(room.getMainLooper()).runOneTask();
        }
        room.findViewById(R.id.game_camera_toggle).performClick();
        // The side camera is refused with a toast while it is not ready, and its view stays
        // hidden.
        assertEquals("侧边摄像头还未准备好！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, visibility(R.id.game_slave_view));
        // The same-room list now offers 101, which means the screen is showing the other room.
        waitFor(() -> "101".equals(((Room) ((com.chad.library.adapter.base.BaseQuickAdapter) same.getAdapter()).getItem(0)).id)
                && room.findViewById(R.id.tv_game_start_btn).isEnabled());
        tap(R.id.game_camera_toggle);
        assertEquals(View.VISIBLE, visibility(R.id.game_slave_view));
    }

    /** The user watches the room from another device. */
    static WebSocket watch(long userId, String roomId) {
        // The listener ignores everything; this session only sends.
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://api.service.example:5577/ws/app").build(), new WebSocketListener() { });
        // Authenticates with the user's token and then joins the room; OkHttp queues both messages
        // until the socket opens.
        ws.send("{\"event\":\"auth\",\"token\":\"" + StandInServer.tokenOf(userId) + "\"}");
        ws.send("{\"event\":\"room.join\",\"room_id\":\"" + roomId + "\"}");
        return ws;
    }

    @Test
    public void switchingRoomsMovesToTheNewRoomsMembers() {
        enter("102", 20, 0);
        ready();
        WebSocket hong = watch(1002, "102");
        waitFor(() -> text(R.id.tv_room_member_count).equals("2人\n正在围观"));
        RecyclerView same = room.findViewById(R.id.rcv_same_room);
        waitFor(() -> same.getChildCount() == 1);
        same.getChildAt(0).performClick();
        // After the switch the list offers 102, and the count drops to 1 because the app has left
        // 102 for 101.
        waitFor(() -> "102".equals(((Room) ((com.chad.library.adapter.base.BaseQuickAdapter) same.getAdapter()).getItem(0)).id)
                && text(R.id.tv_room_member_count).equals("1人\n正在围观"));

        // the app socket is in 101 now: 阿强 coming in is seen
        WebSocket qiang = watch(1003, "101");
        waitFor(() -> text(R.id.tv_room_member_count).equals("2人\n正在围观"));
        // Closes both extra sessions so they do not linger into later tests.
        hong.close(1000, null);
        qiang.close(1000, null);
    }

    @Test
    public void recordListAndShare() {
        enter("101", 20, 0);
        ready();
        tap(R.id.tv_claw_record_btn);
        // The record button opens the record list for this room.
        assertEquals("101", nextStarted(RoomScratchRecordActivity.class).getStringExtra("room_id"));

        // the first tap fetches the invitation, the next shares it
        tap(R.id.tv_share_btn);
        // The first tap only fetches and stores the invitation code and starts nothing.
        waitFor(() -> "INV1001".equals(PreferenceManager.getInstance().InvitationCode()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(R.id.tv_share_btn);
        // The second tap starts a chooser that wraps the send intent carrying the code and the
        // invite link.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我的邀请码是INV1001，快来一起抓娃娃\n" + StandInServer.BASE + "/page/invite?code=INV1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rechargePanelAndBack() {
        enter("101", 20, 0);
        ready();
        tap(R.id.tv_recharge_btn);
        assertEquals(View.VISIBLE, visibility(R.id.fl_recharge_container));
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.fl_recharge_container) instanceof RoomRechargeFragment);
        // The first back closes the recharge panel and removes its fragment but keeps the room
        // open.
        room.onBackPressed();
        idle();
        assertEquals(View.GONE, visibility(R.id.fl_recharge_container));
        assertNull(room.getSupportFragmentManager().findFragmentById(R.id.fl_recharge_container));
        assertFalse(room.isFinishing());
        // not in a game: back leaves at once
        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    @Test
    public void reportRoomProblem() {
        enter("101", 20, 0);
        ready();
        tap(R.id.game_service);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Committing with no reason chosen is refused: the dialog stays and nothing is logged.
        dialog.findViewById(R.id.tv_room_event_commit).performClick();
        assertEquals("请选择要上报的原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(StandInServer.log("room_events").isEmpty());

        ((RadioButton) ((android.widget.RadioGroup) dialog.findViewById(R.id.radioGroup)).getChildAt(1)).setChecked(true);
        dialog.findViewById(R.id.tv_room_event_commit).performClick();
        // A successful report shows a toast and closes the dialog.
        waitForToast("上报成功");
        assertFalse(dialog.isShowing());
        assertEquals("机器无响应", StandInServer.log("room_events").get(0).get("event").getAsString());
    }
}
