/*
 * Binds one sign-in day cell per SigninSettings item. The day number picks an icon from a
 * seven-entry table, the amount is shown with a plus sign, and the ishigh and coin_type fields
 * choose between enabled or disabled silver or gold coin images and frame backgrounds. Only the
 * cell flagged today shows a tip with a count of sign-ins.
 */
package com.landeno.zhuaba.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.model.SigninStatusResult;

import java.util.List;

public class QiandaoAdapter extends BaseQuickAdapter<SigninStatusResult.SigninSettings, BaseViewHolder> {
    /**
     * Indexed by day minus one, so day must run from 1 to 7; day 0 or 8 falls outside the array
     * and throws.
     */
    private int[] dayIcons = {
            R.drawable.signin_day_1,R.drawable.signin_day_2,
            R.drawable.signin_day_3,R.drawable.signin_day_4,
            R.drawable.signin_day_5,R.drawable.signin_day_6,
            R.drawable.signin_day_7};

    public QiandaoAdapter(@LayoutRes int layoutResId, @Nullable List<SigninStatusResult.SigninSettings> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SigninStatusResult.SigninSettings item) {
        bindSigninItem(helper,item);
    }

    protected void bindSigninItem(BaseViewHolder helper, SigninStatusResult.SigninSettings item) {
        helper.setImageResource(R.id.signin_days_img, dayIcons[item.day - 1]);
        helper.setText(R.id.signin_days_context,"+" + item.amount);

        // Only today's cell shows the tip; a recycled cell hides the one it showed before.
        helper.setVisible(R.id.tv_qiandao_tip, false);
        // ishigh picks the enabled coin and frame images and otherwise the disabled ones; in both
        // branches coin_type 0 gives silver and any other value gold.
        if(item.ishigh){
            if(item.coin_type == 0){
                helper.setImageResource(R.id.signin_img_day_coin,R.drawable.silver_enable);
            }else{
                helper.setImageResource(R.id.signin_img_day_coin,R.drawable.gold_enable);
            }
            helper.setBackgroundRes(R.id.ll_center_content, R.drawable.qiandao_item_frame_enable);
            if(item.today){
                helper.setVisible(R.id.tv_qiandao_tip,true);
                // In this branch the count shown is day minus one, e.g. day 3 shows 2, while the
                // other branch shows day itself, e.g. day 3 shows 3.
                helper.setText(R.id.tv_qiandao_tip,String.format("%s %d %s","已累计签到",item.day - 1,"次"));
            }
        }else{
            if(item.coin_type == 0){
                helper.setImageResource(R.id.signin_img_day_coin,R.drawable.silver_unable);
            }else{
                helper.setImageResource(R.id.signin_img_day_coin,R.drawable.gold_unable);
            }
            helper.setBackgroundRes(R.id.ll_center_content, R.drawable.qiandao_item_frame_bg_unable);
            if(item.today){
                helper.setVisible(R.id.tv_qiandao_tip,true);
                helper.setText(R.id.tv_qiandao_tip, String.format("%s %d %s","已累计签到",item.day,"次"));
            }
        }
    }
}
