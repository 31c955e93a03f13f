/*
 * Binds RankingActivity's tab layout and pager from a view tree and sets both fields to null in
 * unbind; no click handlers are attached.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target, View source) {
    this.target = target;

    // Throws with the given description if the id is missing or the view is not a TabLayout.
    target.mRankingType = Utils.findRequiredViewAsType(source, R.id.tab_ranking, "field 'mRankingType'", TabLayout.class);
    target.mRankingFragmentContainer = Utils.findRequiredViewAsType(source, R.id.vp_ranking_container, "field 'mRankingFragmentContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity target = this.target;
    // A second unbind call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankingType = null;
    target.mRankingFragmentContainer = null;
  }
}
