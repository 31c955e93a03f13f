/*
 * Binds HomeFragment's four view fields from the inflated view and clears them again on unbind.
 * findRequiredViewAsType throws, naming the field, when an id is missing or has the wrong type.
 * unbind works once; a second call throws IllegalStateException because the target is already
 * null.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_home_fragment, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRoomTypeTab = Utils.findRequiredViewAsType(source, R.id.tab_room_type, "field 'mRoomTypeTab'", TabLayout.class);
    target.mRoomFragmentContainer = Utils.findRequiredViewAsType(source, R.id.vp_room_container, "field 'mRoomFragmentContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mRefreshView = null;
    target.mAppBarLayout = null;
    target.mRoomTypeTab = null;
    target.mRoomFragmentContainer = null;
  }
}
