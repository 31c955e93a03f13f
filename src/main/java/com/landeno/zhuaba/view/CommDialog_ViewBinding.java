/*
 * Binds CommDialog's view fields to views found by ID under a root view, and clears them again on
 * unbind. Lookups use the required variants, so a missing ID or a wrong view type fails while the
 * binding is being built; the held target reference marks whether the binding is still live.
 */
package com.landeno.zhuaba.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class CommDialog_ViewBinding implements Unbinder {
  private CommDialog target;

  @UiThread
  public CommDialog_ViewBinding(CommDialog target) {
    // Without an explicit source, views are searched under the dialog window's decor view, so the
    // dialog's window must exist at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommDialog_ViewBinding(CommDialog target, View source) {
    this.target = target;

    target.commDialogRoot = Utils.findRequiredViewAsType(source, R.id.comm_dialog_root, "field 'commDialogRoot'", FrameLayout.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.comm_dialog_message, "field 'messageView'", TextView.class);
    target.mBtnView = Utils.findRequiredViewAsType(source, R.id.comm_buttons_layout, "field 'mBtnView'", LinearLayout.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.comm_dialog_left_btn, "field 'leftBtn'", TextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.comm_divider_view, "field 'mDividerView'");
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.comm_dialog_right_btn, "field 'rightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommDialog target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commDialogRoot = null;
    target.messageView = null;
    target.mBtnView = null;
    target.leftBtn = null;
    target.mDividerView = null;
    target.rightBtn = null;
  }
}
