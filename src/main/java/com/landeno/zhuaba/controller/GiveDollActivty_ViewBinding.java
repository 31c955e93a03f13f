/*
 * Binds GiveDollActivty's doll list and recipient id field to views in its layout and sends taps
 * on the confirm button to giveConfirmOnClick through a debouncing listener. The one-argument
 * constructor takes the window's decor view as the root for the lookups. unbind sets the two
 * fields to null, removes the listener and throws if called a second time.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class GiveDollActivty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GiveDollActivty target;

  /**
   * Holds the confirm button so unbind can detach its listener.
   */
  private View payView;

  @UiThread
  public GiveDollActivty_ViewBinding(GiveDollActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveDollActivty_ViewBinding(final GiveDollActivty target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view has another type, and the message names
    // the field.
    target.mMyDollList = Utils.findRequiredViewAsType(source, R.id.rcv_my_doll, "field 'mMyDollList'", RecyclerView.class);
    target.ReceiveUserIdEdit = Utils.findRequiredViewAsType(source, R.id.edit_receive_user_id, "field 'ReceiveUserIdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_give_confirm_btn, "method 'giveConfirmOnClick'");
    payView = view;
    // Ignores repeat taps until the re-enable has run on the main thread, so a fast double tap
    // starts one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveConfirmOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveDollActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyDollList = null;
    target.ReceiveUserIdEdit = null;

    payView.setOnClickListener(null);
    payView = null;
  }
}
