/*
 * Connects UpdateAddressActivty's view fields and two click handlers to the views of its layout,
 * and undoes that on unbind. The constructor looks up each view by id under a root view and
 * assigns it to the matching field. It wires the district row to userDistrictOnClick and the save
 * text to onSave. unbind may run only once: it clears every field and both listeners, so the
 * activity no longer holds these views.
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

public class UpdateAddressActivty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private UpdateAddressActivty target;

  /**
   * Kept so unbind can remove the district row's click listener after the target's own field has
   * been nulled.
   */
  private View userDistrictLayoutView;

  private View saveView;

  @UiThread
  public UpdateAddressActivty_ViewBinding(UpdateAddressActivty target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAddressActivty_ViewBinding(final UpdateAddressActivty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has another type;
    // the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'titleBar'", TitleBarView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    target.userPhoneTxt = Utils.findRequiredViewAsType(source, R.id.user_phone_txt, "field 'userPhoneTxt'", TextView.class);
    target.userPhoneEdit = Utils.findRequiredViewAsType(source, R.id.user_phone_edit, "field 'userPhoneEdit'", EditText.class);
    target.userProvince = Utils.findRequiredViewAsType(source, R.id.user_province, "field 'userProvince'", TextView.class);
    target.userCity = Utils.findRequiredViewAsType(source, R.id.user_city, "field 'userCity'", TextView.class);
    target.userDetailedAddressTxt = Utils.findRequiredViewAsType(source, R.id.user_detailed_address_txt, "field 'userDetailedAddressTxt'", TextView.class);
    target.userDetailedAddressEdit = Utils.findRequiredViewAsType(source, R.id.user_detailed_address_edit, "field 'userDetailedAddressEdit'", EditText.class);
    // The district row is looked up once as a plain View and then cast, so the same object serves
    // both the field and the listener below.
    view = Utils.findRequiredView(source, R.id.user_district_layout, "field 'userDistrictLayout' and method 'userDistrictOnClick'");
    target.userDistrictLayout = Utils.castView(view, R.id.user_district_layout, "field 'userDistrictLayout'", LinearLayout.class);
    userDistrictLayoutView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap does not call userDistrictOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userDistrictOnClick();
      }
    });
    target.userCount = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'userCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_newaddress_save, "field 'mSave' and method 'onSave'");
    target.mSave = Utils.castView(view, R.id.tv_newaddress_save, "field 'mSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    target.mDefaultFlag = Utils.findRequiredViewAsType(source, R.id.ck_address_default, "field 'mDefaultFlag'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAddressActivty target = this.target;
    // Target is read and nulled before anything else, so a second call throws instead of clearing
    // the views twice.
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

    // Listeners are removed through the stored views because the target's fields have just been
    // nulled.
    userDistrictLayoutView.setOnClickListener(null);
    userDistrictLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
