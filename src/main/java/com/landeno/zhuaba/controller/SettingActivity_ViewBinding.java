/*
 * Connects SettingActivity to its layout. The constructor looks up each required view under a root
 * view, stores three of them in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's handler methods. The eight View fields hold the clickable views only
 * so that unbind can detach their listeners later. Construction needs the content view to be in
 * place already, because every lookup is required, and unbind may run only once. The give-record
 * and receive-record views both call Click with the clicked view, so that one method gets the view
 * that fired.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.CommFuctionEntryBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor. For logout, the activity's
   * settingsLogout field points at the same view.
   */
  private View logoutView;
  private View diamondView;
  private View moneyView;
  private View scratchRecordView;
  private View feedbackView;
  private View aboutView;
  private View giveRecordView;
  private View receiveRecordView;

  /**
   * Uses the window's decor view as the search root, so the whole activity hierarchy is searched.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.settingsBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.settings_background_music, "field 'settingsBackgroundMusic'", CommFuctionEntryBar.class);
    target.settingsSoundEffect = Utils.findRequiredViewAsType(source, R.id.settings_sound_effect, "field 'settingsSoundEffect'", CommFuctionEntryBar.class);
    View view;
    // One lookup serves both the field and the click binding. The description names both, so a
    // missing view reports which members needed it.
    view = Utils.findRequiredView(source, R.id.settings_logout, "field 'settingsLogout' and method 'logoutBarClick'");
    target.settingsLogout = Utils.castView(view, R.id.settings_logout, "field 'settingsLogout'", TextView.class);
    logoutView = view;
    // The debouncing listener ignores further clicks until it is re-enabled after the current one,
    // so a quick double tap calls logoutBarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logoutBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_diamond, "method 'diamondBarClick'");
    diamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.diamondBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_money, "method 'moneyBarClick'");
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moneyBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_scratch_record, "method 'scratchRecordClick'");
    scratchRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.scratchRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_feedback, "method 'feedbackBarClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.feedbackBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_about, "method 'aboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.aboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_give_record, "method 'Click'");
    giveRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the other handlers, this one passes the clicked view on, because this binding and
        // the receive-record binding share one method.
        target.Click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_receive_record, "method 'Click'");
    receiveRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a second unbind throws before touching any field.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsBackgroundMusic = null;
    target.settingsSoundEffect = null;
    target.settingsLogout = null;

    // Each listener is detached before its view reference is dropped, so the views stop holding
    // listeners that capture the activity.
    logoutView.setOnClickListener(null);
    logoutView = null;
    diamondView.setOnClickListener(null);
    diamondView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    scratchRecordView.setOnClickListener(null);
    scratchRecordView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    giveRecordView.setOnClickListener(null);
    giveRecordView = null;
    receiveRecordView.setOnClickListener(null);
    receiveRecordView = null;
  }
}
