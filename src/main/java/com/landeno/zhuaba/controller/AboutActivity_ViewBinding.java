/*
 * Fills AboutActivity's view fields by resource id and routes clicks on the two entry bars to
 * assessScoreOnClick and userProtocolOnClick. It keeps the clicked views so that unbind can detach
 * their listeners. The one-argument constructor searches the whole window through its decor view.
 * unbind nulls the target's fields and listeners, and a second call throws IllegalStateException.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.CommFuctionEntryBar;
import com.landeno.zhuaba.view.TitleBarView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the next field does the same for
   * the protocol entry.
   */
  private View view2131755190;

  private View view2131755191;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type;
    // the quoted description appears in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'titleBar'", TitleBarView.class);
    target.settingAppLogo = Utils.findRequiredViewAsType(source, R.id.setting_app_logo, "field 'settingAppLogo'", ImageView.class);
    target.settingCompanyName = Utils.findRequiredViewAsType(source, R.id.setting_company_name, "field 'settingCompanyName'", TextView.class);
    target.settingAppVersion = Utils.findRequiredViewAsType(source, R.id.setting_app_version, "field 'settingAppVersion'", TextView.class);
    // Found and cast in two steps because the same view becomes both a field and a click target.
    view = Utils.findRequiredView(source, R.id.about_assess_score, "field 'aboutAssessScore' and method 'assessScoreOnClick'");
    target.aboutAssessScore = Utils.castView(view, R.id.about_assess_score, "field 'aboutAssessScore'", CommFuctionEntryBar.class);
    view2131755190 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assessScoreOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user_protocol, "field 'userProtocol' and method 'userProtocolOnClick'");
    target.userProtocol = Utils.castView(view, R.id.about_user_protocol, "field 'userProtocol'", CommFuctionEntryBar.class);
    view2131755191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userProtocolOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A null target marks the binding as already cleared, so a second unbind fails loudly instead
    // of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.settingAppLogo = null;
    target.settingCompanyName = null;
    target.settingAppVersion = null;
    target.aboutAssessScore = null;
    target.userProtocol = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    view2131755190.setOnClickListener(null);
    view2131755190 = null;
    view2131755191.setOnClickListener(null);
    view2131755191 = null;
  }
}
