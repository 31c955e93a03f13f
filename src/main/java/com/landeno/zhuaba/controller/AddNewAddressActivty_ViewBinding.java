/*
 * Binds AddNewAddressActivty's view fields to views found under a root view, and routes clicks on
 * the district row and on the save text to the activity's handlers. The one-argument constructor
 * uses the window's decor view as that root, so it must run after the layout is set. Later, unbind
 * nulls every bound field and detaches both click listeners, and it may run only once per binding.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.TitleBarView;

public class AddNewAddressActivty_ViewBinding implements Unbinder {
  private AddNewAddressActivty target;

  /**
   * Kept only so unbind can remove the click listener; the matching field on the activity is
   * nulled separately.
   */
  private View userDistrictLayoutView;

  private View mSaveView;

  /**
   * Searches the whole window, so the content view must already be set or the required lookups
   * below fail.
   */
  @UiThread
  public AddNewAddressActivty_ViewBinding(AddNewAddressActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAddressActivty_ViewBinding(final AddNewAddressActivty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'titleBar'", TitleBarView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    target.userPhoneTxt = Utils.findRequiredViewAsType(source, R.id.user_phone_txt, "field 'userPhoneTxt'", TextView.class);
    target.userPhoneEdit = Utils.findRequiredViewAsType(source, R.id.user_phone_edit, "field 'userPhoneEdit'", EditText.class);
    target.userProvince = Utils.findRequiredViewAsType(source, R.id.user_province, "field 'userProvince'", TextView.class);
    target.userCity = Utils.findRequiredViewAsType(source, R.id.user_city, "field 'userCity'", TextView.class);
    target.userDetailedAddressTxt = Utils.findRequiredViewAsType(source, R.id.user_detailed_address_txt, "field 'userDetailedAddressTxt'", TextView.class);
    target.userDetailedAddressEdit = Utils.findRequiredViewAsType(source, R.id.user_detailed_address_edit, "field 'userDetailedAddressEdit'", EditText.class);
    // Found as a plain View first so that the same reference can be cast for the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.user_district_layout, "field 'userDistrictLayout' and method 'userDistrictOnClick'");
    target.userDistrictLayout = Utils.castView(view, R.id.user_district_layout, "field 'userDistrictLayout'", LinearLayout.class);
    userDistrictLayoutView = view;
    // Debouncing drops a click that arrives while an earlier click is still pending, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.userDistrictOnClick();
      }
    });
    target.userCount = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'userCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_newaddress_save, "field 'mSave' and method 'onSave'");
    target.mSave = Utils.castView(view, R.id.tv_newaddress_save, "field 'mSave'", TextView.class);
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSave();
      }
    });
    target.mDefaultFlag = Utils.findRequiredViewAsType(source, R.id.ck_address_default, "field 'mDefaultFlag'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewAddressActivty target = this.target;
    // A second unbind hits this check because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.userNameEdit = null;
    target.userPhoneTxt = null;
    target.userPhoneEdit = null;
    target.userProvince = null;
    target.userCity = null;
    target.userDetailedAddressTxt = null;
    target.userDetailedAddressEdit = null;
    target.userDistrictLayout = null;
    target.userCount = null;
    target.mSave = null;
    target.mDefaultFlag = null;

    // Detaching the listeners stops views that may outlive this binding from keeping the activity
    // reachable through the anonymous listeners.
    userDistrictLayoutView.setOnClickListener(null);
    userDistrictLayoutView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
  }
}
