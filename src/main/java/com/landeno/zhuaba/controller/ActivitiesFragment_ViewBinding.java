/*
 * Fills ActivitiesFragment's view fields from its inflated layout and attaches the closeSelf
 * handler to both the close button and the root view. Only the two-argument form exists because
 * the fragment supplies its own inflated view. unbind nulls the fields, detaches both listeners,
 * and throws if it is called a second time.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  private View view2131755472;

  private View view2131755214;

  @UiThread
  public ActivitiesFragment_ViewBinding(final ActivitiesFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or it has the wrong type.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'", RelativeLayout.class);
    target.mActivitiesList = Utils.findRequiredViewAsType(source, R.id.rv_activities_list, "field 'mActivitiesList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_close_btn, "field 'closeSelf' and method 'closeSelf'");
    target.closeSelf = Utils.castView(view, R.id.fl_close_btn, "field 'closeSelf'", FrameLayout.class);
    view2131755472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSelf();
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.img_head_title, "field 'headTitle'", ImageView.class);
    // The root view is bound only for its click, with no field, so taps outside the content also
    // close the pop-up.
    view = Utils.findRequiredView(source, R.id.rl_root_view, "method 'closeSelf'");
    view2131755214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSelf();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesFragment target = this.target;
    // A null target means unbind already ran; the state flip below makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mActivitiesList = null;
    target.closeSelf = null;
    target.headTitle = null;

    // Removing the listeners drops their references to the fragment.
    view2131755472.setOnClickListener(null);
    view2131755472 = null;
    view2131755214.setOnClickListener(null);
    view2131755214 = null;
  }
}
