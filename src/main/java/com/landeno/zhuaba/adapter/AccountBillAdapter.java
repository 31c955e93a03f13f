/*
 * Binds each transaction entry to one list row: its remark, its creation time converted for
 * display through DateUtils, and its amount with an explicit sign.
 */
package com.landeno.zhuaba.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.TransactionsBean;
import com.landeno.zhuaba.utils.DateUtils;

import java.util.List;

public class AccountBillAdapter extends BaseQuickAdapter<TransactionsBean, BaseViewHolder> {
    private Context context;

    public AccountBillAdapter(List<TransactionsBean> transactionsBeanList, Context context) {
        super(R.layout.account_bill_item, transactionsBeanList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionsBean item) {
        bindBill(helper, item);
    }

    /**
     * 数据绑定
     */
    protected void bindBill(BaseViewHolder helper, TransactionsBean content) {
        helper.setText(R.id.account_bill_content, content.getRemark());
        // The creation time is turned into a stamp string by dateToStamp and then back into
        // display text by stampToDate; both conversions run on every bind.
        String created_at = DateUtils.dateToStamp(content.getCreated_at());
        String showTime = DateUtils.stampToDate(created_at);
        helper.setText(R.id.account_bill_time, showTime);
        int amount = content.getAmount();
        // Negative amounts already carry their minus sign, so only the others get a plus added: 5
        // shows "+5", 0 shows "+0" and -3 shows "-3".
        if (amount < 0) {
            helper.setText(R.id.account_bill_money, amount + "");
        } else {
            helper.setText(R.id.account_bill_money, "+" + amount);
        }
    }
}
