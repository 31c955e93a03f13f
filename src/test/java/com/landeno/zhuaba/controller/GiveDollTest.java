/*
 * Covers giving dolls to another user through GiveDollActivty. A give starts either from a doll's
 * detail, which opens the give screen with that doll ticked, or from the give screen built with a
 * sessionId extra. Confirming looks up the typed receiver id and shows a dialog naming the
 * receiver and the dolls; a second confirm sends the gift, and the server then holds the doll
 * under the receiver. Other tests cover an empty or unknown id, a doll list that failed to load,
 * player release with music off, and ticks staying on the right rows as the list recycles its
 * views.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.landeno.zhuaba.controller.DollDealTest.tapAction;
import static com.landeno.zhuaba.controller.ShippingAddressTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiveDollTest extends AppTestBase {

    @Test
    public void givesADollFromItsDetailToAnotherUser() {
        // addDoll gives user 1002 a new game and returns its id, used both as the detail's game_id
        // and as the given session.
        int bunny = StandInServer.addDoll(1002, "103");
        signIn(1002);
        DollDealActivity deal = Robolectric.buildActivity(DollDealActivity.class, new Intent().putExtra("game_id", bunny)).setup().get();
        // Row 2 of this won doll's action list is the give action.
        tapAction(deal, 2);
        GiveDollActivty give = open(GiveDollActivty.class);
        RecyclerView list = give.findViewById(R.id.rcv_my_doll);
        // Only this doll is listed, and it is already ticked because the screen was opened for it.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.select_check_box)).isChecked());

        type(give, R.id.edit_receive_user_id, "1001");
        tap(give.findViewById(R.id.tv_give_confirm_btn));
        // The receiver is looked up on the server before the dialog appears, so the dialog is
        // waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户ID：1001", text(dialog.getWindow().getDecorView(), R.id.tv_user_id));
        assertEquals("用户名：小明", text(dialog.getWindow().getDecorView(), R.id.tv_user_nickname));
        // Each doll becomes a line of name x count ending in a newline, so one doll gives one
        // trailing newline.
        assertEquals("粉色兔兔 x 1\n", text(dialog.getWindow().getDecorView(), R.id.tv_give_detail));
        dialog.findViewById(R.id.give_dialog_confirm).performClick();
        waitForToast("赠送成功");
        // The give screen reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(give).getResultCode());
        // The session now belongs to user 1001, and the give is logged under the giver's id, 1002.
        assertEquals(bunny, StandInServer.dolls(1001).get(0).get("sessionId").getAsInt());
        assertEquals(1002, StandInServer.log("gives").get(0).get("giveUserId").getAsLong());
        // Handing that result back to the detail makes the detail close.
        returnTo(deal, give);
        assertTrue(deal.isFinishing());
    }

    @Test
    public void giveNeedsAKnownReceiverId() {
        int bunny = StandInServer.addDoll(1002, "103");
        signIn(1002);
        GiveDollActivty give = Robolectric.buildActivity(GiveDollActivty.class, new Intent().putExtra("sessionId", bunny)).setup().get();
        // With an empty id field the screen shows a toast and never asks the server for a user.
        tap(give.findViewById(R.id.tv_give_confirm_btn));
        assertEquals("请输入对方ID", ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.calls().contains("user.query_by_live_stream_identifiers"));

        // An id the server does not know gets a toast after the lookup, with no dialog and no give
        // logged.
        type(give, R.id.edit_receive_user_id, "9999");
        tap(give.findViewById(R.id.tv_give_confirm_btn));
        waitForToast("用户ID无效");
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(StandInServer.log("gives").isEmpty());
    }

    @Test
    public void theGiftIsConfirmedAndGivenWhenTheDollListFailedToLoad() {
        int bunny = StandInServer.addDoll(1002, "103");
        signIn(1002);
        // Even with the doll list request failing, the give still goes through for the session
        // passed in the intent.
        StandInServer.fail("product_order_item.query");
        GiveDollActivty give = Robolectric.buildActivity(GiveDollActivty.class, new Intent().putExtra("sessionId", bunny)).setup().get();
        type(give, R.id.edit_receive_user_id, "1001");
        tap(give.findViewById(R.id.tv_give_confirm_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.give_dialog_confirm).performClick();
        waitForToast("赠送成功");
        assertEquals(bunny, StandInServer.dolls(1001).get(0).get("sessionId").getAsInt());
    }

    @Test
    public void giveRecordAndAddressScreensReleaseTheirPlayerWithMusicOff() throws Exception {
        signIn(1002);
        // With background music off, each screen must have released its player once it is set up
        // and destroyed; the class name labels any failure.
        PreferenceManager.getInstance().setSettingBackgroundMusic(false);
        for (ActivityController<? extends Activity> screen : Arrays.asList(
                Robolectric.buildActivity(GiveDollActivty.class, new Intent().putExtra("sessionId", DollDealTest.WON)),
                Robolectric.buildActivity(GiveOrReceiveRecordActivity.class, new Intent().putExtra(GiveOrReceiveRecordActivity.RECORD_TYPE, GiveOrReceiveRecordActivity.GIVE_DOLL)),
                Robolectric.buildActivity(UserAddressListActivity.class))) {
            assertTrue(screen.get().getClass().getSimpleName(), released(screen.setup().destroy().get()));
        }
    }

    @Test
    public void rowsScrolledAwayAndBackKeepTheirOwnTicks() {
        int bunny = StandInServer.addDoll(1002, "103");
        // Nine more dolls make ten rows, more than the screen shows at once, so rows get recycled
        // while scrolling.
        for (int i = 0; i < 9; i++) StandInServer.addDoll(1002, "103");
        signIn(1002);
        GiveDollActivty give = Robolectric.buildActivity(GiveDollActivty.class, new Intent().putExtra("sessionId", bunny)).setup().get();
        RecyclerView list = give.findViewById(R.id.rcv_my_doll);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Only the doll passed in the intent is ticked, and recycled rows must not carry its tick
        // to other items.
        scrollThroughOnlyFirstTicked(list);

        type(give, R.id.edit_receive_user_id, "1001");
        tap(give.findViewById(R.id.tv_give_confirm_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog still lists one doll, so the scrolling added no stray ticks.
        assertEquals("粉色兔兔 x 1\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_give_detail));
    }

    /** Scrolls the list a row at a time to its end and back, its rows recycled for other items; only the first item shows a tick. */
    static void scrollThroughOnlyFirstTicked(RecyclerView list) {
        int n = list.getAdapter().getItemCount();
        for (int step = 0; step < 2 * n; step++) {
            // step runs from 0 to 2n-1: the first n steps go down to the last position and the
            // next n come back up. For n = 10, step 10 gives 9 and step 19 gives 0.
            int to = step < n ? step : 2 * n - 1 - step;
            list.scrollToPosition(to);
            // Asks for the row at the target before checking the children now attached.
            row(list, to);
            for (int i = 0; i < list.getChildCount(); i++) {
                View r = list.getChildAt(i);
                // Each attached child must be ticked exactly when its adapter position is 0.
                assertEquals(list.getChildAdapterPosition(r) == 0, ((CheckBox) r.findViewById(R.id.select_check_box)).isChecked());
            }
        }
    }
}
