/*
 * ButterKnife binding that, when constructed, finds the record list and the refresh layout in a
 * view tree and stores them in the activity's fields. unbind clears those fields and the stored
 * target.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

/**
 * Binds the record list and its refresh layout into GiveOrReceiveRecordActivity.
 */
public class GiveOrReceiveRecordActivity_ViewBinding implements Unbinder {
  private GiveOrReceiveRecordActivity target;

  @UiThread
  public GiveOrReceiveRecordActivity_ViewBinding(GiveOrReceiveRecordActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveOrReceiveRecordActivity_ViewBinding(GiveOrReceiveRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ryv_record, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveOrReceiveRecordActivity target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
