/*
 * Drives the invite-code and gift-code screens, both opened through app links, against
 * StandInServer, and checks toasts, view visibility and the coin balances the server holds.
 * openInvite opens the invite screen and waits until user 1001's own code shows, so every later
 * assertion runs on a loaded screen. The one-use tests apply a code, then reopen the screen to
 * show the server remembers the use.
 */
package com.landeno.zhuaba;

import android.content.Intent;
import android.view.View;

import com.landeno.zhuaba.controller.CommonInvokerActivity;
import com.landeno.zhuaba.controller.ExchangeActivity;
import com.landeno.zhuaba.controller.InviteActivity;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteExchangeTest extends AppTestBase {

    /**
     * Waits for INV1001, which is user 1001's code, so callers must have called signIn(1001)
     * first.
     */
    private static InviteActivity openInvite() {
        InviteActivity invite = openLink(CommonInvokerActivity.SCHEME_INVITE_CODE, InviteActivity.class);
        waitFor(() -> "INV1001".equals(text(invite, R.id.invite_share_code)));
        return invite;
    }

    @Test
    public void applyFriendsCodeOnce() {
        signIn(1001);
        InviteActivity invite = openInvite();
        assertEquals("已累计获得0金币邀请奖励", text(invite, R.id.invite_title_desc));
        assertEquals("填写我的邀请码，双方各得50币", text(invite, R.id.invite_share_desc));
        // Committing with nothing typed only shows a toast, and the next line proves no apply
        // request reached the server, so the empty check happens on the device.
        invite.findViewById(R.id.invite_bt_commit).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.calls().contains("me.apply_invitation_code"));
        idle();
        type(invite, R.id.invite_edit_code, "INV1002");
        invite.findViewById(R.id.invite_bt_commit).performClick();
        waitForToast("邀请码使用成功");
        assertEquals(View.GONE, invite.findViewById(R.id.invite_linear_invite).getVisibility());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.invite_donecommit).getVisibility());
        // Each side gets 50: user 1001 goes from its seeded 100 to 150, and user 1002 ends at 80.
        assertEquals(150, StandInServer.coins(1001));
        assertEquals(80, StandInServer.coins(1002));
        // once used, the input stays hidden
        invite = openInvite();
        assertEquals(View.GONE, invite.findViewById(R.id.invite_linear_invite).getVisibility());
    }

    @Test
    public void shareNeedsWeChat() {
        signIn(1001);
        InviteActivity invite = openInvite();
        invite.findViewById(R.id.invite_bt_share).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle();
        installWeChat();
        invite.findViewById(R.id.invite_bt_share).performClick();
        // getNextStartedActivity consumes the queue, and the earlier assertNull showed it was
        // empty, so this intent comes from the second click.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我的邀请码是INV1001，快来一起抓娃娃\n" + StandInServer.BASE + "/page/invite?code=INV1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithoutTheInvitationDoesNothing() {
        signIn(1001);
        installWeChat();
        StandInServer.fail("me.invitation_code");
        InviteActivity invite = openLink(CommonInvokerActivity.SCHEME_INVITE_CODE, InviteActivity.class);
        waitFor(() -> StandInServer.calls().contains("me.invitation_code"));
        tap(invite.findViewById(R.id.invite_bt_share));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void giftCodeOnce() {
        signIn(1001);
        ExchangeActivity exchange = openLink(CommonInvokerActivity.SCHEME_EXCHANGE_CODE, ExchangeActivity.class);
        exchange.findViewById(R.id.exchange_bt_commit).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // No request is sent for an empty code, just as with the invite screen.
        assertFalse(StandInServer.calls().contains("product_order.gift_exchange"));
        idle();
        type(exchange, R.id.exchange_edit_code, "GIFT100");
        exchange.findViewById(R.id.exchange_bt_commit).performClick();
        waitForToast("兑换成功！100币");
        assertTrue(exchange.isFinishing());
        assertEquals(200, StandInServer.coins(1001));
        // a used code: the server's error, the screen stays
        exchange = openLink(CommonInvokerActivity.SCHEME_EXCHANGE_CODE, ExchangeActivity.class);
        type(exchange, R.id.exchange_edit_code, "GIFT100");
        exchange.findViewById(R.id.exchange_bt_commit).performClick();
        waitForToast("兑换码已被使用");
        assertFalse(exchange.isFinishing());
        assertEquals(200, StandInServer.coins(1001));
    }
}
