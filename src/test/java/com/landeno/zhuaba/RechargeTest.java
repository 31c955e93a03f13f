/*
 * Checks that picking a recharge option, from the main pay tab or from a game room's panel,
 * creates one unpaid order on StandInServer and hands it to WeChat's pay activity without adding
 * coins. order() searches any root view for rv_recharge, so both paths share it.
 */
package com.landeno.zhuaba;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.landeno.zhuaba.controller.MainActivity;
import com.landeno.zhuaba.game.GameRoomActivity;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestBase {

    /** Waits for the panel's options, taps the one at position and returns the WeChat order it asked for. */
    private static JsonObject order(View screen, int position) {
        RecyclerView[] options = new RecyclerView[1];
        // A one-element array lets the lambda store the list it finds. The wait needs all five
        // options and a laid-out row at the requested position.
        waitFor(() -> (options[0] = screen.findViewById(R.id.rv_recharge)) != null && options[0].getAdapter().getItemCount() == 5 && options[0].getChildCount() > position);
        View option = row(options[0], position);
        // Prices are in yuan and the order amount is 100 times that: position 1 is ￥12, giving
        // 1200, and position 0 is ￥6, giving 600.
        assertEquals("￥ " + new int[]{6, 12, 30, 68, 128}[position], text(option, R.id.tv_recharge_money));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        option.performClick();
        Intent pay = waitForStarted();
        List<JsonObject> orders = StandInServer.log("orders");
        assertEquals(1, orders.size());
        // the order is handed to WeChat's pay screen; nothing is paid and the balance stays
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity"), pay.getComponent());
        // The pay request's prepay id is the server's order id, tying the WeChat screen to that
        // order.
        assertEquals(orders.get(0).get("order_id").getAsString(), pay.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("unpaid", orders.get(0).get("state").getAsString());
        assertEquals(100, StandInServer.coins(1001));
        return orders.get(0);
    }

    @Test
    public void rechargeTabOrdersWithWeChat() {
        signIn(1001);
        installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_pay).performClick();
        assertEquals(1200, order(main.getWindow().getDecorView(), 1).get("amount").getAsInt());
    }

    @Test
    public void roomPanelOrdersAndCloses() {
        signIn(1001);
        installWeChat();
        ActivityController<GameRoomActivity> game = buildRoom("101", 20, 0);
        GameRoomActivity room = game.get();
        room.findViewById(R.id.tv_recharge_btn).performClick();
        View panel = room.findViewById(R.id.fl_recharge_container);
        assertEquals(600, order(panel, 0).get("amount").getAsInt());
        panel.findViewById(R.id.fl_recharge_close).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        // Closing removes the option list from the panel instead of only hiding it.
        assertNull(panel.findViewById(R.id.rv_recharge));
        // Takes the room through the rest of its lifecycle once the test is done.
        game.pause().stop().destroy();
    }
}
