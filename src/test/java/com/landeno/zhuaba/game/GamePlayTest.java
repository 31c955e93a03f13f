/*
 * Plays games in room 101 through the RoomTestBase helpers, checking coins, room state, the move
 * messages StandInServer logs, live-chat commands and result dialogs. Each start asks for screen
 * capture; refuseCapture cancels that request so play goes on without recording. steer reads the
 * game's session id from the logged moves. wonGame writes a video under that id and checks that it
 * is uploaded. Result dialogs are found by a button only they contain.
 */
package com.landeno.zhuaba.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.controller.DollDealActivity;
import com.landeno.zhuaba.server.QiniuStandIn;
import com.landeno.zhuaba.server.StandInServer;
import com.landeno.zhuaba.utils.FileUtils;
import com.landeno.zhuaba.view.CommDialog;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamePlayTest extends RoomTestBase {

    /** Taps start and waits for the game to begin; the screen capture it asks for is refused, so the game goes on unrecorded. */
    void play() {
        tap(R.id.tv_game_start_btn);
        refuseCapture();
        waitFor(() -> visibility(R.id.ll_game_control) == View.VISIBLE);
    }

    void refuseCapture() {
        // waitForStarted yields the intent the room started for capture; answering it with
        // RESULT_CANCELED and no data declines recording.
        shadowOf(room).receiveResult(waitForStarted(), Activity.RESULT_CANCELED, null);
    }

    /** Presses a direction and returns the game's id, as the game socket names it. */
    int steer(int id) {
        // One press logs two entries, a start and an end, so the count taken before the press
        // locates both.
        int before = controls().size();
        press(id);
        waitFor(() -> controls().size() == before + 2);
        // The session id is read from the first new entry, the start of this move.
        return StandInServer.log("controls").get(before).get("session_id").getAsInt();
    }

    Dialog resultDialog(int buttonId) {
        // Win, loss and appeal dialogs differ in their buttons, and an earlier dialog may still be
        // the latest, so this waits for a showing one that holds the given button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(buttonId) != null);
        return ShadowDialog.getLatestDialog();
    }

    static ILVCustomCmd lastCommand() {
        List<ILVText> sent = ILVLiveManager.getInstance().sent();
        // Assumes the room's last sent message is a custom command.
        return (ILVCustomCmd) sent.get(sent.size() - 1);
    }

    @Test
    public void playWithEnoughCoins() {
        // Price 20 per play; the wallet starts at 100, as GameRoomTest's balance shows.
        enter("101", 20, 0);
        ready();
        play();
        // 100 minus the 20 price leaves 80.
        assertEquals("80", text(R.id.tv_balance_cost_2));
        assertEquals(80, StandInServer.coins(1001));
        assertEquals("playing", StandInServer.roomState("101"));
        assertEquals(View.GONE, visibility(R.id.rl_room_idle));
        // The state text becomes a countdown: digits followed by a double-quote mark.
        waitFor(() -> text(R.id.tv_game_state_text).matches("\\d+\""));
        press(R.id.opt_up);
        tap(R.id.opt_catch);
        waitFor(() -> controls().contains("take"));
        // Up maps to forward, and catch sends a single take.
        assertEquals(asList("forward-start", "forward-end", "take"), controls());
    }

    @Test
    public void notEnoughCoins() {
        // Leaves 10 coins, below the price of 20.
        StandInServer.setWallet(1001, 10, 10);
        enter("101", 20, 0);
        ready();
        tap(R.id.tv_game_start_btn);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        idle();
        // The refusal happens on the device: no play call reaches the server and the balance is
        // unchanged.
        assertFalse(StandInServer.calls().contains("game_room.play"));
        assertEquals(10, StandInServer.coins(1001));
        assertEquals(View.VISIBLE, visibility(R.id.rl_room_idle));
    }

    @Test
    public void eachReleaseEndsTheMoveItsPressStarted() {
        enter("101", 20, 0);
        ready();
        play();
        int[] buttons = {R.id.opt_up, R.id.opt_down, R.id.opt_left, R.id.opt_right};
        // From the default camera, up, down, left and right send forward, backward, left and
        // right.
        for (int id : buttons) steer(id);
        tap(R.id.game_camera_toggle);
        // From the other camera the mapping turns, so up, down, left and right send left, right,
        // backward and forward, as the second half of the list shows.
        for (int id : buttons) steer(id);
        assertEquals(asList("forward-start", "forward-end", "backward-start", "backward-end", "left-start", "left-end", "right-start", "right-end",
                "left-start", "left-end", "right-start", "right-end", "backward-start", "backward-end", "forward-start", "forward-end"), controls());
    }

    @Test
    public void wonGame() throws Exception {
        // Makes the next game end in a win.
        StandInServer.setWin(true);
        enter("101", 20, 0);
        ready();
        sounds().clearPlayed();
        play();
        int game = steer(R.id.opt_left);
        byte[] video = "recorded game".getBytes();
        // Writes the video the recording would have left, named after the session id.
        Files.write(Paths.get(FileUtils.getSaveVideoDirectory() + game + ".mp4"), video);
        tap(R.id.opt_catch);
        Dialog dialog = resultDialog(R.id.ll_look_my_doll);
        assertTrue(sounds().wasResourcePlayed(R.raw.result_succeed));
        assertEquals(2065, lastCommand().getCmd());
        assertEquals("小明 抓取成功了!!", lastCommand().getText());
        // The upload is keyed by the session id plus .mp4 and must carry the same bytes.
        waitFor(() -> StandInServer.uploads().stream().anyMatch(u -> u.key.equals(game + ".mp4")));
        for (QiniuStandIn.Upload u : StandInServer.uploads()) if (u.key.equals(game + ".mp4")) assertArrayEquals(video, u.file);
        // once sent, its stored row is gone, so the next start does not send it again
        waitFor(() -> savedGames(1001, 1).isEmpty());
        // The newest doll of user 1001 records this game's session id.
        assertEquals(game, StandInServer.dolls(1001).get(StandInServer.dolls(1001).size() - 1).get("sessionId").getAsInt());

        dialog.findViewById(R.id.ll_look_my_doll).performClick();
        assertFalse(dialog.isShowing());
        // The look button opens the doll detail for this game.
        assertEquals(game, nextStarted(DollDealActivity.class).getIntExtra("game_id", 0));
    }

    @Test
    public void lostGame() throws Exception {
        // A 1.5 s game ends without a catch, which counts as a loss.
        StandInServer.setGameMillis(1500);
        enter("101", 20, 0);
        ready();
        sounds().clearPlayed();
        play();
        int game = steer(R.id.opt_right);
        Dialog dialog = resultDialog(R.id.tv_try_again);
        idle();
        // The close countdown starts at 8 seconds.
        assertEquals("8s", text(dialog.getWindow().getDecorView(), R.id.tv_close_countdown_time));
        assertTrue(sounds().wasResourcePlayed(R.raw.result_failed));
        // The lost game's id is kept among the saved games listed for status 0.
        assertTrue(savedGames(1001, 0).contains(String.valueOf(game)));
        assertEquals(2066, lastCommand().getCmd());
        // the dialog closes itself after 8 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, visibility(R.id.rl_room_idle));
    }

    @Test
    public void failDialogCloseTryAgainAndAppeal() {
        // Each of the three games below ends on its own after 2 s.
        StandInServer.setGameMillis(2000);
        enter("101", 20, 0);
        ready();
        play();
        Dialog dialog = resultDialog(R.id.tv_close_btn);
        dialog.findViewById(R.id.tv_close_btn).performClick();
        assertFalse(dialog.isShowing());
        // The room must be idle and start enabled again before the second play.
        waitFor(() -> "idle".equals(StandInServer.roomState("101")) && room.findViewById(R.id.tv_game_start_btn).isEnabled());

        play();
        Dialog second = resultDialog(R.id.tv_try_again);
        // Comparing with the first dialog makes sure this is the second game's dialog.
        waitFor(() -> second != dialog && "idle".equals(StandInServer.roomState("101")) && visibility(R.id.rl_room_idle) == View.VISIBLE);
        second.findViewById(R.id.tv_try_again).performClick();
        assertFalse(second.isShowing());
        // Try again starts a new game, which asks for capture again.
        refuseCapture();
        waitFor(() -> visibility(R.id.ll_game_control) == View.VISIBLE);
        // Three games at 20 each: 100 − 60 = 40.
        assertEquals(40, StandInServer.coins(1001));
        int game = steer(R.id.opt_up);

        // The third loss dialog offers an appeal, which opens the doll detail for that game.
        Dialog third = resultDialog(R.id.img_appeal_btn);
        waitFor(() -> third != second);
        third.findViewById(R.id.img_appeal_btn).performClick();
        assertFalse(third.isShowing());
        assertEquals(game, nextStarted(DollDealActivity.class).getIntExtra("game_id", 0));
    }

    @Test
    public void leavingMidGameAsksFirst() {
        enter("101", 20, 0);
        ready();
        play();
        // Mid-game, back only asks: a CommDialog shows and the room stays open until the right
        // button confirms.
        tap(R.id.fl_title_bar_back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommDialog && ask.isShowing());
        assertFalse(room.isFinishing());
        ask.findViewById(R.id.comm_dialog_right_btn).performClick();
        assertTrue(room.isFinishing());
    }
}
