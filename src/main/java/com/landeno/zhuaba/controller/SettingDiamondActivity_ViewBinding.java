/*
 * Looks up the moneyText, accountBillRecyclerView and refreshLayout views of
 * SettingDiamondActivity by id under a root view and assigns them to the activity's fields. Lookup
 * fails if a view is absent or of another type. unbind clears those fields again and may be called
 * only once.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class SettingDiamondActivity_ViewBinding implements Unbinder {
  private SettingDiamondActivity target;

  /**
   * Searches the activity's whole window, starting from its decor view.
   */
  @UiThread
  public SettingDiamondActivity_ViewBinding(SettingDiamondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingDiamondActivity_ViewBinding(SettingDiamondActivity target, View source) {
    this.target = target;

    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.accountBillRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_bill_recycler_view, "field 'accountBillRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling the target first makes a repeated unbind throw instead of clearing the
    // fields twice.
    SettingDiamondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyText = null;
    target.accountBillRecyclerView = null;
    target.refreshLayout = null;
  }
}
