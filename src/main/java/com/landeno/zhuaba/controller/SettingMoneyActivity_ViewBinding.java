/*
 * Finds the titleBar, moneyText, accountBillRecyclerView and refreshLayout views of
 * SettingMoneyActivity by id under a root view and stores them in the activity's fields. The
 * lookup fails if any is missing or is not of the expected type. unbind sets those fields back to
 * null and throws if called a second time.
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
import com.landeno.zhuaba.view.TitleBarView;

public class SettingMoneyActivity_ViewBinding implements Unbinder {
  private SettingMoneyActivity target;

  /**
   * The root is the activity's decor view, so any view in the window can be found.
   */
  @UiThread
  public SettingMoneyActivity_ViewBinding(SettingMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMoneyActivity_ViewBinding(SettingMoneyActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'titleBar'", TitleBarView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.accountBillRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_bill_recycler_view, "field 'accountBillRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and nulled before the fields are cleared, so a second call fails fast at
    // the check.
    SettingMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.moneyText = null;
    target.accountBillRecyclerView = null;
    target.refreshLayout = null;
  }
}
