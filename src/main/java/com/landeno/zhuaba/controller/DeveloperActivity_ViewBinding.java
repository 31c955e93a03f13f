/*
 * Binds DeveloperActivity's switch bar and API text field to views under a root view, the decor
 * view by default, and nulls them in unbind, which may run only once.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.CommFuctionEntryBar;

public class DeveloperActivity_ViewBinding implements Unbinder {
  private DeveloperActivity target;

  @UiThread
  public DeveloperActivity_ViewBinding(DeveloperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeveloperActivity_ViewBinding(DeveloperActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view is of another type, naming the field in
    // the message.
    target.developerMode = Utils.findRequiredViewAsType(source, R.id.developer_mode, "field 'developerMode'", CommFuctionEntryBar.class);
    target.developerApi = Utils.findRequiredViewAsType(source, R.id.developer_api, "field 'developerApi'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeveloperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.developerMode = null;
    target.developerApi = null;
  }
}
