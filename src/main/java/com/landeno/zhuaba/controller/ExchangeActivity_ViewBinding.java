/*
 * Connects ExchangeActivity's annotated fields and click methods to the views in its layout, and
 * undoes the link on unbind. The one-argument constructor takes the window's decor view as the
 * root, and the two-argument constructor looks each view up by id. It stores the close frame and
 * the edit field into the activity and attaches debouncing listeners that call closeSelf and
 * commit. unbind clears those fields and listeners and throws if it is called a second time.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private ExchangeActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View closeView;
  private View commitView;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method for that message.
    view = Utils.findRequiredView(source, R.id.fl_close_exchange, "field 'close' and method 'closeSelf'");
    target.close = Utils.castView(view, R.id.fl_close_exchange, "field 'close'", FrameLayout.class);
    closeView = view;
    // The debouncing listener ignores further taps until its re-enable has run on the main thread,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSelf();
      }
    });
    // Also casts the view, failing if the id does not belong to an EditText.
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.exchange_edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.exchange_bt_commit, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.mEditCode = null;

    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
