/*
 * Binds MainActivity's views and click handlers by resource id. The constructor finds each
 * required view under the source view, fills eight target fields, and routes the two mask views to
 * onClickMaskView and the five tab containers to Click through debouncing listeners. Each
 * clickable view is kept in a field so unbind can clear its listener. unbind nulls the target
 * fields and listeners, and may run only once; a second call throws IllegalStateException.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared.
   */
  private MainActivity target;

  private View maskClickView;
  private View titleMaskClickView;
  private View homeClickView;
  private View activitiesClickView;
  private View getCoinClickView;
  private View myDollClickView;
  private View payClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // Uses the window's decor view as the root, so every id in the activity's content is
    // reachable.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.view_main_mask, "field 'mMaskView' and method 'onClickMaskView'");
    target.mMaskView = view;
    maskClickView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap on
    // a mask triggers one back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaskView();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_title_mask, "field 'mTitleMaskView' and method 'onClickMaskView'");
    target.mTitleMaskView = view;
    titleMaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaskView();
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_main_root_view, "field 'mRootView'", RelativeLayout.class);
    target.btShouye = Utils.findRequiredViewAsType(source, R.id.homepage_bt_shouye, "field 'btShouye'", ImageView.class);
    target.btJingcai = Utils.findRequiredViewAsType(source, R.id.homepage_bt_jingcai, "field 'btJingcai'", ImageView.class);
    target.btMianfei = Utils.findRequiredViewAsType(source, R.id.homepage_bt_mianfei, "field 'btMianfei'", ImageView.class);
    target.btMyDoll = Utils.findRequiredViewAsType(source, R.id.homepage_bt_mydoll, "field 'btMyDoll'", ImageView.class);
    target.btRecharge = Utils.findRequiredViewAsType(source, R.id.homepage_bt_recharge, "field 'btRecharge'", ImageView.class);
    // Tab containers are bound only for clicks; the clicked container is passed to Click, which
    // reads its tag to pick the fragment.
    view = Utils.findRequiredView(source, R.id.rl_home, "method 'Click'");
    homeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activities, "method 'Click'");
    activitiesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_coin, "method 'Click'");
    getCoinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_doll, "method 'Click'");
    myDollClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "method 'Click'");
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail on the already-null click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaskView = null;
    target.mTitleMaskView = null;
    target.mRootView = null;
    target.btShouye = null;
    target.btJingcai = null;
    target.btMianfei = null;
    target.btMyDoll = null;
    target.btRecharge = null;

    // Clearing each listener drops the view's reference to the target, so a retained view does not
    // keep the activity alive.
    maskClickView.setOnClickListener(null);
    maskClickView = null;
    titleMaskClickView.setOnClickListener(null);
    titleMaskClickView = null;
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    activitiesClickView.setOnClickListener(null);
    activitiesClickView = null;
    getCoinClickView.setOnClickListener(null);
    getCoinClickView = null;
    myDollClickView.setOnClickListener(null);
    myDollClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
