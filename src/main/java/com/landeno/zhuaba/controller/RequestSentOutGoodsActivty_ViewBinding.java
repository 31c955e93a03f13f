/*
 * Connects RequestSentOutGoodsActivty's annotated fields and click handlers to its layout views.
 * The constructor finds each view by id, casts it to the field's type and assigns it, then wires
 * the two buttons to payAndShippingOnClick and selectUserAddressOnClick through debouncing
 * listeners. unbind undoes this once, clearing the fields and detaching the listeners, and a
 * second call throws. The activity's ButterKnife.bind(this) call in onCreate creates it.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.TitleBarView;

public class RequestSentOutGoodsActivty_ViewBinding implements Unbinder {
    private RequestSentOutGoodsActivty target;

    /**
     * Keeps the confirm button so unbind can detach its listener.
     */
    private View view2131755335;

    /**
     * Keeps the change-address button for the same reason.
     */
    private View view2131755334;

    @UiThread
    public RequestSentOutGoodsActivty_ViewBinding(RequestSentOutGoodsActivty target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RequestSentOutGoodsActivty_ViewBinding(final RequestSentOutGoodsActivty target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'titleBar'", TitleBarView.class);
        target.mMyDollList = Utils.findRequiredViewAsType(source, R.id.rcv_my_doll, "field 'mMyDollList'", RecyclerView.class);
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_send_confirm_btn, "field 'mApplySendConfirm' and method 'payAndShippingOnClick'");
        target.mApplySendConfirm = Utils.castView(view, R.id.tv_send_confirm_btn, "field 'mApplySendConfirm'", TextView.class);
        view2131755335 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot start two
        // checkouts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payAndShippingOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_address_btn, "field 'mChangeAddress' and method 'selectUserAddressOnClick'");
        target.mChangeAddress = Utils.castView(view, R.id.tv_change_address_btn, "field 'mChangeAddress'", TextView.class);
        view2131755334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectUserAddressOnClick();
            }
        });
        target.mReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'mReceiverName'", TextView.class);
        target.mReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'mReceiverPhone'", TextView.class);
        target.mReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'mReceiverAddress'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'mRemark'", EditText.class);
        target.addressinfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'addressinfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestSentOutGoodsActivty target = this.target;
        // A second unbind fails at once instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.mMyDollList = null;
        target.mApplySendConfirm = null;
        target.mChangeAddress = null;
        target.mReceiverName = null;
        target.mReceiverPhone = null;
        target.mReceiverAddress = null;
        target.mRemark = null;
        target.addressinfo = null;

        // Removing the listeners drops each view's reference to the target held through the
        // anonymous listener classes.
        view2131755335.setOnClickListener(null);
        view2131755335 = null;
        view2131755334.setOnClickListener(null);
        view2131755334 = null;
    }
}
