/*
 * Shows recharge history rows: the order id after a fixed label, the creation time reformatted
 * through DateUtils, and the amount with a plus sign.
 */
package com.landeno.zhuaba.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.RechargeTransactionsBean;
import com.landeno.zhuaba.utils.DateUtils;

import java.util.List;

public class RechargeBillAdapter extends BaseQuickAdapter<RechargeTransactionsBean, BaseViewHolder> {

    /**
     * data is a raw List, so its elements must be RechargeTransactionsBean or convert throws
     * ClassCastException when a row binds.
     */
    public RechargeBillAdapter(@LayoutRes int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTransactionsBean item) {
        bindBillItem(helper, item);
    }

    protected void bindBillItem(BaseViewHolder helper, RechargeTransactionsBean item) {
        helper.setText(R.id.tv_recharge_orderid, "订单号：" + item.getOrder_id());
        // created_at goes through DateUtils.dateToStamp and then stampToDate, so the row shows the
        // text stampToDate produces.
        helper.setText(R.id.tv_recharge_time, DateUtils.stampToDate(DateUtils.dateToStamp(item.getCreated_at())));
        helper.setText(R.id.tv_recharge_money, "+ " + item.getAmount());
    }
}
