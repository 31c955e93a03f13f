/*
 * Drives the address book and the ship-out screen under Robolectric, checking both the screens and
 * what StandInServer recorded. The shared helpers fill the new-address form, pick a region through
 * three chained list dialogs and open the address list. returnTo feeds a finished child screen's
 * result back into the screen that launched it, so the parent's result handling runs in the test.
 * Every test signs in as user 1002 first, and the server's dolls and addresses are read back under
 * that id. The checkout test chains doll detail, ship request and new address, then walks the
 * results back up in reverse order.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.landeno.zhuaba.controller.DollDealTest.tapAction;
import static com.landeno.zhuaba.controller.GiveDollTest.scrollThroughOnlyFirstTicked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on AppTestBase for signIn, tap, type, text, row, open, waitFor and idle.
 */
public class ShippingAddressTest extends AppTestBase {

    /** Hands the finished child's result to the screen that started it, as Android does. */
    static void returnTo(Activity parent, Activity child) {
        // The result code and result intent are only final once the child has called finish(), so
        // reading them earlier could hand the parent a default result.
        waitFor(child::isFinishing);
        // The child's own launch intent lets Robolectric find the request code the parent used
        // when it started that intent, so the child must have been launched by this parent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Returns the selection checkbox of the row at the given adapter position.
     */
    static CheckBox box(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.select_check_box);
    }

    /** Picks the first province, city and county in the region dialogs. */
    static void pickRegion(Activity a) {
        // Tapping the district field opens the first level; each pick opens the next level's
        // dialog, which is why the loop runs three times.
        tap(a.findViewById(R.id.user_district_layout));
        for (int level = 0; level < 3; level++) {
            Dialog[] d = new Dialog[1];
            // The one-element array lets the lambda store the dialog it found. The isShowing check
            // skips the dialog just clicked once it has been dismissed, so each pass waits for the
            // next level.
            waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog && d[0].isShowing());
            ((AlertDialog) d[0]).getListView().performItemClick(null, 0, 0);
        }
        // Taking item 0 at every level must land on this county. The address strings asserted
        // later join the three region names with the detail text.
        assertEquals("天河区", text(a, R.id.user_count));
    }

    /**
     * Does not wait for the save to complete; callers follow with returnTo, which waits for the
     * form to finish.
     */
    private static void fill(Activity a, String name, String phone, String detail) {
        type(a, R.id.user_name_edit, name);
        type(a, R.id.user_phone_edit, phone);
        pickRegion(a);
        type(a, R.id.user_detailed_address_edit, detail);
        tap(a.findViewById(R.id.tv_newaddress_save));
    }

    /**
     * The list loads from the server asynchronously, so this waits until the adapter holds exactly
     * count rows before returning.
     */
    private static UserAddressListActivity openBook(int count) {
        UserAddressListActivity book = Robolectric.buildActivity(UserAddressListActivity.class).setup().get();
        RecyclerView rows = book.findViewById(R.id.user_address_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == count);
        return book;
    }

    @Test
    public void shipsTwoDollsFromTheDetailToANewAddress() {
        signIn(1002);
        // Starts from the detail of the won game; tapping its first action launches the ship-out
        // screen, which open picks up.
        DollDealActivity deal = Robolectric.buildActivity(DollDealActivity.class, new Intent().putExtra("game_id", DollDealTest.WON)).setup().get();
        tapAction(deal, 0);
        RequestSentOutGoodsActivty ship = open(RequestSentOutGoodsActivty.class);
        RecyclerView list = ship.findViewById(R.id.rcv_my_doll);
        // Two dolls and the add-address label together mean both the doll list and the empty
        // address lookup have come back.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && text(ship, R.id.tv_change_address_btn).equals("新增收货地址"));
        // With no saved address the receiver block is hidden.
        assertEquals(View.INVISIBLE, ship.findViewById(R.id.ll_info).getVisibility());
        // Only the doll the screen was opened for starts ticked.
        assertTrue(box(list, 0).isChecked());
        assertFalse(box(list, 1).isChecked());

        // With a single doll ticked, sending is refused with a toast.
        tap(ship.findViewById(R.id.tv_send_confirm_btn));
        assertEquals("请至少选择两个娃娃", ShadowToast.getTextOfLatestToast());
        box(list, 1).performClick();
        // With two dolls ticked but no address, the refusal moves on to the missing-address toast.
        tap(ship.findViewById(R.id.tv_send_confirm_btn));
        assertEquals("请创建邮寄地址", ShadowToast.getTextOfLatestToast());

        // The ship screen launched the add-address screen; returnTo below needs that link.
        AddNewAddressActivty add = open(AddNewAddressActivty.class);
        fill(add, "小红", "13800000000", "天河路1号");
        returnTo(ship, add);
        waitFor(() -> ship.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        // The shown address joins province, city and county from pickRegion with the typed detail.
        assertEquals("广东省广州市天河区天河路1号", text(ship, R.id.tv_receiver_address));
        assertEquals("更换地址", text(ship, R.id.tv_change_address_btn));
        // Adding an address and coming back must not place the order by itself.
        assertFalse(StandInServer.calls().contains("product_order.checkout_shipping"));

        type(ship, R.id.edit_remark, "周末送");
        // This time the order goes through, the ship screen finishes, and its result returns to
        // the doll detail.
        tap(ship.findViewById(R.id.tv_send_confirm_btn));
        returnTo(deal, ship);
        // The remark typed on the ship screen is stored on every doll user 1002 holds.
        for (JsonObject d : StandInServer.dolls(1002)) assertEquals("周末送", d.get("remark").getAsString());
        waitFor(() -> deal.findViewById(R.id.ll_doll_detail_order).getVisibility() == View.VISIBLE);
        assertEquals("待发货", text(deal, R.id.send_goods_status));
        assertEquals("周末送", text(deal, R.id.remarks_value_txt));
    }

    @Test
    public void rowsScrolledAwayAndBackKeepTheirOwnChecks() {
        // Eight extra dolls plus the two user 1002 already holds make the ten rows waited for
        // below.
        for (int i = 0; i < 8; i++) StandInServer.addDoll(1002, "101");
        signIn(1002);
        // Opening with the first doll's id makes that doll the pre-ticked row.
        RequestSentOutGoodsActivty ship = Robolectric.buildActivity(RequestSentOutGoodsActivty.class,
                new Intent().putExtra("id", StandInServer.dolls(1002).get(0).get("id").getAsInt())).setup().get();
        RecyclerView list = ship.findViewById(R.id.rcv_my_doll);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Ten rows give scrolling room to recycle row views; the GiveDollTest helper is reused on
        // this list.
        scrollThroughOnlyFirstTicked(list);
    }

    @Test
    public void picksAnotherSavedAddressForShipping() {
        signIn(1002);
        // The trailing 1 marks this address as the one the ship screen shows first, as the wait
        // below confirms; the second address gets 0.
        StandInServer.addAddress(1002, "小红", "13800000000", "广东省广州市天河区天河路1号", 1);
        int other = StandInServer.addAddress(1002, "小红妈妈", "13900000000", "浙江省杭州市西湖区湖滨路2号", 0);
        RequestSentOutGoodsActivty ship = Robolectric.buildActivity(RequestSentOutGoodsActivty.class,
                new Intent().putExtra("id", StandInServer.dolls(1002).get(0).get("id").getAsInt())).setup().get();
        waitFor(() -> text(ship, R.id.tv_receiver_name).equals("小红"));

        // The change-address button opens the address book.
        tap(ship.findViewById(R.id.tv_change_address_btn));
        UserAddressListActivity book = open(UserAddressListActivity.class);
        RecyclerView rows = book.findViewById(R.id.user_address_recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Row 1 holds the second address, identified here by its phone number.
        assertEquals("13900000000", text(row(rows, 1), R.id.user_phone));
        row(rows, 1).findViewById(R.id.rl_item_address).performClick();
        returnTo(ship, book);
        // Idles for a fixed half second rather than waiting on a condition, so the assertion sees
        // the name after pending work has settled, not just its first change.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) idle();
        assertEquals("小红妈妈", text(ship, R.id.tv_receiver_name));

        // Ticks a second doll to meet the two-doll minimum.
        box(ship.findViewById(R.id.rcv_my_doll), 1).performClick();
        tap(ship.findViewById(R.id.tv_send_confirm_btn));
        waitFor(ship::isFinishing);
        // The order stores the id of the address picked in the book, not the first address.
        assertEquals(other, StandInServer.dolls(1002).get(0).get("address").getAsInt());
    }

    @Test
    public void editsAnAddressFromTheBook() {
        signIn(1002);
        int id = StandInServer.addAddress(1002, "小红", "13800000000", "广东省广州市天河区天河路1号", 1);
        UserAddressListActivity book = openBook(1);
        // The edit link on the only row opens UpdateAddressActivty.
        row(book.findViewById(R.id.user_address_recycler_view), 0).findViewById(R.id.tv_address_edit).performClick();
        UpdateAddressActivty edit = open(UpdateAddressActivty.class);
        type(edit, R.id.user_name_edit, "小红姐");
        tap(edit.findViewById(R.id.tv_newaddress_save));
        returnTo(book, edit);
        // After an edit the book sets its own result to the id of the address edited.
        assertEquals(id, shadowOf(book).getResultIntent().getIntExtra("id", 0));
        assertEquals("小红姐", StandInServer.addresses(1002).get(0).get("recipent_name").getAsString());
    }

    @Test
    public void deletesAndAddsAtMostFiveAddresses() {
        signIn(1002);
        // Five addresses, the first marked with 1, reach the cap the next tap runs into.
        for (int i = 0; i < 5; i++) StandInServer.addAddress(1002, "收件人" + i, "1380000000" + i, "地址" + i, i == 0 ? 1 : 0);
        UserAddressListActivity book = openBook(5);
        tap(book.findViewById(R.id.add_user_address_txt));
        assertEquals("最多添加5个地址", ShadowToast.getTextOfLatestToast());
        // At the cap no add screen is started.
        assertNull(shadowOf(book).getNextStartedActivity());

        RecyclerView rows = book.findViewById(R.id.user_address_recycler_view);
        // Deleting row 0 removes the first address, so the server list then starts with the second
        // one added.
        row(rows, 0).findViewById(R.id.tv_address_del).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("收件人1", StandInServer.addresses(1002).get(0).get("recipent_name").getAsString());

        tap(book.findViewById(R.id.add_user_address_txt));
        // From the book, adding opens the same screen that edits addresses.
        UpdateAddressActivty add = open(UpdateAddressActivty.class);
        fill(add, "新收件人", "13700000000", "体育西路3号");
        returnTo(book, add);
        // Four remaining addresses put the new one at index 4.
        JsonObject saved = StandInServer.addresses(1002).get(4);
        assertEquals("广东省广州市天河区体育西路3号", saved.get("recipent_address").getAsString());
        // As with editing, the book's result carries the id of the address just saved.
        assertEquals(saved.get("id").getAsInt(), shadowOf(book).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void newAddressNeedsNameValidPhoneRegionAndDetail() {
        signIn(1002);
        AddNewAddressActivty add = Robolectric.buildActivity(AddNewAddressActivty.class).setup().get();
        View save = add.findViewById(R.id.tv_newaddress_save);
        // Each save shows only the first failing check's toast, in this order: name, phone,
        // region, detail, then phone format.
        tap(save);
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.user_name_edit, "小红");
        tap(save);
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.user_phone_edit, "13800000000");
        tap(save);
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
        pickRegion(add);
        tap(save);
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.user_detailed_address_edit, "天河路1号");
        // A seven-digit phone passes the empty check, so with every other field filled the format
        // check is the one that fails.
        type(add, R.id.user_phone_edit, "1380000");
        tap(save);
        assertEquals("联系电话格式不对", ShadowToast.getTextOfLatestToast());

        type(add, R.id.user_phone_edit, "13800000000");
        tap(save);
        waitFor(add::isFinishing);
        // Exactly one address exists, so none of the refused saves reached the server.
        assertEquals(1, StandInServer.addresses(1002).size());
        assertEquals("13800000000", StandInServer.addresses(1002).get(0).get("recipent_mobile").getAsString());
    }
}
