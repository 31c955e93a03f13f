/*
 * Binds QiandaoActivity's grid, close frame and sign-in button from a view tree. It routes their
 * clicks to closeSelf and signin, and unbind reverses all of it. The activity must declare these
 * fields and methods with at least package access for the assignments and calls to compile.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class QiandaoActivity_ViewBinding implements Unbinder {
  private QiandaoActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View closeSigninView;

  private View signinButtonView;

  @UiThread
  public QiandaoActivity_ViewBinding(QiandaoActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiandaoActivity_ViewBinding(final QiandaoActivity target, View source) {
    this.target = target;

    View view;
    target.mQiandaoView = Utils.findRequiredViewAsType(source, R.id.rv_qiandao, "field 'mQiandaoView'", RecyclerView.class);
    // findRequiredView throws with this description if the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.fl_close_signin, "field 'close' and method 'closeSelf'");
    target.close = Utils.castView(view, R.id.fl_close_signin, "field 'close'", FrameLayout.class);
    closeSigninView = view;
    // The debouncing listener drops a second click that arrives right after the first, so a fast
    // double tap does not run closeSelf twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_button, "field 'mSigninBt' and method 'signin'");
    target.mSigninBt = Utils.castView(view, R.id.signin_button, "field 'mSigninBt'", TextView.class);
    signinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QiandaoActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQiandaoView = null;
    target.close = null;
    target.mSigninBt = null;

    // Removing the listeners stops the views from holding on to the activity through their click
    // handlers.
    closeSigninView.setOnClickListener(null);
    closeSigninView = null;
    signinButtonView.setOnClickListener(null);
    signinButtonView = null;
  }
}
