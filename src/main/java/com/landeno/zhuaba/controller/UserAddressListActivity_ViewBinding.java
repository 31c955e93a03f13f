/*
 * Attaches UserAddressListActivity's title bar, address list and add-address text to their views
 * by id, and routes clicks on the add-address text to addUserAddressOnClick. unbind reverses this
 * once: it nulls the three fields and removes the listener through the stored view. A second call
 * throws.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.TitleBarView;

public class UserAddressListActivity_ViewBinding implements Unbinder {
  private UserAddressListActivity target;

  /**
   * Held so unbind can detach the listener after the activity's field has been cleared.
   */
  private View addUserAddressTxtView;

  @UiThread
  public UserAddressListActivity_ViewBinding(UserAddressListActivity target) {
    // Searches from the window's decor view, so setContentView must come first, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressListActivity_ViewBinding(final UserAddressListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'titleBar'", TitleBarView.class);
    target.userAddressRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_address_recycler_view, "field 'userAddressRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_user_address_txt, "field 'addUserAddressTxt' and method 'addUserAddressOnClick'");
    target.addUserAddressTxt = Utils.castView(view, R.id.add_user_address_txt, "field 'addUserAddressTxt'", TextView.class);
    addUserAddressTxtView = view;
    // Debounced so quick repeated taps reach addUserAddressOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addUserAddressOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.userAddressRecyclerView = null;
    target.addUserAddressTxt = null;

    addUserAddressTxtView.setOnClickListener(null);
    addUserAddressTxtView = null;
  }
}
