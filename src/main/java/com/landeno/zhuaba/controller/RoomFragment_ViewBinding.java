/*
 * Assigns RoomFragment's room list field from the inflated fragment view and clears it on unbind.
 * The ButterKnife.bind(this, view) call in onCreateView creates it.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class RoomFragment_ViewBinding implements Unbinder {
    private RoomFragment target;

    @UiThread
    public RoomFragment_ViewBinding(RoomFragment target, View source) {
        this.target = target;

        // Searches the fragment's own view rather than the activity window, and throws if
        // rv_room_list is missing.
        target.mRoomCardList = Utils.findRequiredViewAsType(source, R.id.rv_room_list, "field 'mRoomCardList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomFragment target = this.target;
        // Unbinding twice throws rather than quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoomCardList = null;
    }
}
