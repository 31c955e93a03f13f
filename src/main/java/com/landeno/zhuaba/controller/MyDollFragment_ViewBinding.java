/*
 * ButterKnife binding that stores the doll list and the refresh layout, found in the fragment's
 * view, in the fragment's fields, and clears them again on unbind.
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
 * Binds the doll grid and its refresh layout into MyDollFragment.
 */
public class MyDollFragment_ViewBinding implements Unbinder {
  private MyDollFragment target;

  /**
   * Only the two-argument form exists here, so callers pass the fragment's inflated view as the
   * source.
   */
  @UiThread
  public MyDollFragment_ViewBinding(MyDollFragment target, View source) {
    this.target = target;

    target.myDollRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_doll, "field 'myDollRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDollFragment target = this.target;
    // Unbinding twice throws because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDollRecyclerView = null;
    target.refreshLayout = null;
  }
}
