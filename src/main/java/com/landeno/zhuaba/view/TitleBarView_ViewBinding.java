/*
 * Connects a TitleBarView's annotated fields and click handler to the views of its inflated
 * layout. The constructor looks up each required child by id, casts it to the field's type and
 * stores it in the target. For the three clickable views it also keeps its own reference and
 * installs a debouncing listener that forwards to target.onClick. unbind reverses this by clearing
 * the fields and listeners, and any second call to it fails.
 */
package com.landeno.zhuaba.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class TitleBarView_ViewBinding implements Unbinder {
  private TitleBarView target;

  private View viewLeftMenu;

  private View viewRightMenu;

  private View viewCommonBack;

  @UiThread
  public TitleBarView_ViewBinding(TitleBarView target) {
    // The view itself serves as the lookup source, since the bar's layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public TitleBarView_ViewBinding(final TitleBarView target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when an id is absent, so a layout lacking any of these
    // seven ids fails at bind time rather than later.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.comm_title_bar_root, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_bar_left_menu, "field 'leftMenuView' and method 'onClick'");
    target.leftMenuView = Utils.castView(view, R.id.tv_title_bar_left_menu, "field 'leftMenuView'", TextView.class);
    viewLeftMenu = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_bar_right_menu, "field 'rightMenuView' and method 'onClick'");
    target.rightMenuView = Utils.castView(view, R.id.tv_title_bar_right_menu, "field 'rightMenuView'", TextView.class);
    viewRightMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleLogoImg = Utils.findRequiredViewAsType(source, R.id.img_title_bar_logo, "field 'titleLogoImg'", ImageView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTitleName'", TextView.class);
    target.mTitleNameBg = Utils.findRequiredView(source, R.id.view_title_name_bg, "field 'mTitleNameBg'");
    view = Utils.findRequiredView(source, R.id.fl_title_bar_common_back, "field 'mCommBackView' and method 'onClick'");
    target.mCommBackView = Utils.castView(view, R.id.fl_title_bar_common_back, "field 'mCommBackView'", FrameLayout.class);
    viewCommonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarView target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.leftMenuView = null;
    target.rightMenuView = null;
    target.titleLogoImg = null;
    target.mTitleName = null;
    target.mTitleNameBg = null;
    target.mCommBackView = null;

    // The saved view references let the listeners be removed even though the target's fields are
    // already null.
    viewLeftMenu.setOnClickListener(null);
    viewLeftMenu = null;
    viewRightMenu.setOnClickListener(null);
    viewRightMenu = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
  }
}
