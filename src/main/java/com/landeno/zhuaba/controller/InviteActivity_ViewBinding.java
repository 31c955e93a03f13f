/*
 * Looks up each view InviteActivity needs by id, stores it in the matching field, and attaches
 * debounced click listeners that call closeSelf, commit and share. The view2131755280,
 * view2131755277 and view2131755274 fields keep the clickable views so unbind can detach their
 * listeners. unbind may run once, after which the activity's view fields are null.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already cleared.
   */
  private InviteActivity target;

  private View view2131755280;

  private View view2131755277;

  private View view2131755274;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView then
    // checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.fl_close_invite, "field 'close' and method 'closeSelf'");
    target.close = Utils.castView(view, R.id.fl_close_invite, "field 'close'", FrameLayout.class);
    view2131755280 = view;
    // The debouncing listener filters rapid repeat taps, so closeSelf is not called several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSelf();
      }
    });
    // Views without click handlers are found and type-checked in one step.
    target.mShareCode = Utils.findRequiredViewAsType(source, R.id.invite_share_code, "field 'mShareCode'", TextView.class);
    target.mTitleDesc = Utils.findRequiredViewAsType(source, R.id.invite_title_desc, "field 'mTitleDesc'", TextView.class);
    target.mShareDesc = Utils.findRequiredViewAsType(source, R.id.invite_share_desc, "field 'mShareDesc'", TextView.class);
    target.mInviteLinear = Utils.findRequiredViewAsType(source, R.id.invite_linear_invite, "field 'mInviteLinear'", LinearLayout.class);
    target.mInviteDoneCommit = Utils.findRequiredViewAsType(source, R.id.invite_donecommit, "field 'mInviteDoneCommit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_bt_commit, "field 'mInviteCommit' and method 'commit'");
    target.mInviteCommit = Utils.castView(view, R.id.invite_bt_commit, "field 'mInviteCommit'", TextView.class);
    view2131755277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.invite_edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.invite_bt_share, "field 'mInviteShare' and method 'share'");
    target.mInviteShare = Utils.castView(view, R.id.invite_bt_share, "field 'mInviteShare'", TextView.class);
    view2131755274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.mShareCode = null;
    target.mTitleDesc = null;
    target.mShareDesc = null;
    target.mInviteLinear = null;
    target.mInviteDoneCommit = null;
    target.mInviteCommit = null;
    target.mEditCode = null;
    target.mInviteShare = null;

    // Detaching the listeners stops the kept views from calling back into the activity.
    view2131755280.setOnClickListener(null);
    view2131755280 = null;
    view2131755277.setOnClickListener(null);
    view2131755277 = null;
    view2131755274.setOnClickListener(null);
    view2131755274 = null;
  }
}
