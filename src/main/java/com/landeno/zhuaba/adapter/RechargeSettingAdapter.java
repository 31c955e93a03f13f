/*
 * Binds one recharge option per SettingBean. The icon number chooses one of five type icons, the
 * type number shows or hides a corner logo, and the coin count, bonus amount and price are set as
 * text.
 */
package com.landeno.zhuaba.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.WalletRechargeSettings;

import java.util.List;

public class RechargeSettingAdapter extends BaseQuickAdapter<WalletRechargeSettings.SettingBean, BaseViewHolder> {

    public RechargeSettingAdapter(@LayoutRes int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletRechargeSettings.SettingBean item) {
        bindSettingItem(helper, item);
    }

    protected void bindSettingItem(BaseViewHolder helper, WalletRechargeSettings.SettingBean item) {
        // Icons 1 to 5 each map to their own drawable. Any other value sets nothing, so the image
        // view keeps whatever it showed before.
        switch (item.getIcon()) {
            case 1:
                helper.setImageResource(R.id.img_recharge_type_icon, R.drawable.recharge_type_1);
                break;
            case 2:
                helper.setImageResource(R.id.img_recharge_type_icon, R.drawable.recharge_type_2);
                break;
            case 3:
                helper.setImageResource(R.id.img_recharge_type_icon, R.drawable.recharge_type_3);
                break;
            case 4:
                helper.setImageResource(R.id.img_recharge_type_icon, R.drawable.recharge_type_4);
                break;
            case 5:
                helper.setImageResource(R.id.img_recharge_type_icon, R.drawable.recharge_type_5);
                break;
        }

        // Type 0 hides the logo, and types 1 and 2 show it with their own drawable. Any other type
        // leaves both the logo's visibility and its image unchanged.
        switch (item.getType()) {
            case 0:
                helper.setVisible(R.id.img_recharge_type_logo, false);
                break;
            case 1:
                helper.setVisible(R.id.img_recharge_type_logo, true);
                helper.setImageResource(R.id.img_recharge_type_logo, R.drawable.recharge_item_type_1);
                break;
            case 2:
                helper.setVisible(R.id.img_recharge_type_logo, true);
                helper.setImageResource(R.id.img_recharge_type_logo, R.drawable.recharge_item_type_2);
                break;
            default:
                break;
        }
        // Coin count is prefixed with X and the bonus with a plus sign, e.g. X 100 and + 20.
        helper.setText(R.id.tv_coin_amount, "X " + item.getWawa_amount());
        helper.setText(R.id.tvtv_coin_plusamount, "+ " + item.getPlus_amount());
        // The amount is divided by 100 before display. If getAmount returns an integer type the
        // division truncates, e.g. 1999 shows ￥ 19.
        helper.setText(R.id.tv_recharge_money, "￥ " + String.valueOf(item.getAmount()/100));
    }
}
