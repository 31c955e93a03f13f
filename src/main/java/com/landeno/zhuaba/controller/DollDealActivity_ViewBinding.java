/*
 * Connects DollDealActivity's bound view fields and its play-button click handler to views found
 * under a root view, and clears them again in unbind. The one-argument constructor uses the
 * activity window's decor view as the root, and the two-argument one looks up each id and casts it
 * to the type of its field. The play button is also kept in a field of its own so unbind can
 * detach its listener. unbind works only once, because a second call throws.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.view.TitleBarView;

public class DollDealActivity_ViewBinding implements Unbinder {
  private DollDealActivity target;

  /**
   * Holds the play button so unbind can remove its click listener; it is set only in the
   * constructor.
   */
  private View view2131755300;

  @UiThread
  public DollDealActivity_ViewBinding(DollDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DollDealActivity_ViewBinding(final DollDealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not under source or the view has another type;
    // the description string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'titleBar'", TitleBarView.class);
    // The play button is looked up once and serves both the field and the click handler, which is
    // why its description names both.
    view = Utils.findRequiredView(source, R.id.doll_detail_bt_video_play, "field 'videoPlayBt' and method 'videoPlay'");
    target.videoPlayBt = Utils.castView(view, R.id.doll_detail_bt_video_play, "field 'videoPlayBt'", ImageView.class);
    view2131755300 = view;
    // The debouncing listener ignores further clicks until it is re-enabled on the main loop, so
    // quick repeated taps call videoPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoPlay();
      }
    });
    target.dollimg = Utils.findRequiredViewAsType(source, R.id.img_doll_img, "field 'dollimg'", ImageView.class);
    target.dolldetailname = Utils.findRequiredViewAsType(source, R.id.tv_doll_detail_name, "field 'dolldetailname'", TextView.class);
    target.dolldetailclawtime = Utils.findRequiredViewAsType(source, R.id.tv_doll_detail_claw_time, "field 'dolldetailclawtime'", TextView.class);
    target.dolldetailid = Utils.findRequiredViewAsType(source, R.id.tv_doll_detail_id, "field 'dolldetailid'", TextView.class);
    target.dolldetailstate = Utils.findRequiredViewAsType(source, R.id.tv_doll_detail_state, "field 'dolldetailstate'", TextView.class);
    target.dolldetailconvertcoin = Utils.findRequiredViewAsType(source, R.id.tv_doll_detail_convert_coin, "field 'dolldetailconvertcoin'", TextView.class);
    target.lldolldetailorder = Utils.findRequiredViewAsType(source, R.id.ll_doll_detail_order, "field 'lldolldetailorder'", LinearLayout.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.sendGoodsStatus = Utils.findRequiredViewAsType(source, R.id.send_goods_status, "field 'sendGoodsStatus'", TextView.class);
    target.remarksKeyTxt = Utils.findRequiredViewAsType(source, R.id.remarks_key_txt, "field 'remarksKeyTxt'", TextView.class);
    target.remarksValueTxt = Utils.findRequiredViewAsType(source, R.id.remarks_value_txt, "field 'remarksValueTxt'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", RelativeLayout.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.refundDescTxt = Utils.findRequiredViewAsType(source, R.id.tv_doll_detail_refund_desc, "field 'refundDescTxt'", TextView.class);
    target.lldolldetailrefund = Utils.findRequiredViewAsType(source, R.id.ll_doll_detail_refund, "field 'lldolldetailrefund'", LinearLayout.class);
    target.dollDetailActionRecyclerView = Utils.findRequiredViewAsType(source, R.id.doll_detail_action_recycler_view, "field 'dollDetailActionRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DollDealActivity target = this.target;
    // target also marks whether binding is active: it becomes null after the first unbind, and a
    // second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.videoPlayBt = null;
    target.dollimg = null;
    target.dolldetailname = null;
    target.dolldetailclawtime = null;
    target.dolldetailid = null;
    target.dolldetailstate = null;
    target.dolldetailconvertcoin = null;
    target.lldolldetailorder = null;
    target.userNickname = null;
    target.userPhone = null;
    target.sendGoodsStatus = null;
    target.remarksKeyTxt = null;
    target.remarksValueTxt = null;
    target.remarksLayout = null;
    target.userAddress = null;
    target.refundDescTxt = null;
    target.lldolldetailrefund = null;
    target.dollDetailActionRecyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the activity along with
    // the button field.
    view2131755300.setOnClickListener(null);
    view2131755300 = null;
  }
}
