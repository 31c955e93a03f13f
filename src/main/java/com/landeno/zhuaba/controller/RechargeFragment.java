/*
 * Lists the recharge options fetched from the server. A tap orders that option's amount and hands
 * the payment fields in the reply to the WeChat API. The options arrive asynchronously into an
 * adapter that starts empty. The order reply is checked for success first, and a failed reply only
 * shows a toast. close goes back through the activity's back handling, and a subclass can replace
 * it.
 */
package com.landeno.zhuaba.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.RechargeSettingAdapter;
import com.landeno.zhuaba.base.BaseFragment;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.ProgressSubscriber;
import com.landeno.zhuaba.model.WalletRechargeSettings;
import com.landeno.zhuaba.model.WalletRechargeWeChat;
import com.landeno.zhuaba.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;

/**
 * 充值弹层: the recharge options; a tap orders that amount and pays it with WeChat.
 */
public class RechargeFragment extends BaseFragment {

    private RechargeSettingAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_recharge);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty, so a tap can reach an option only after the reply below has filled the
        // list.
        adapter = new RechargeSettingAdapter(R.layout.item_recharge_setting, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // The position indexes the adapter's current data, so the amount ordered is the
                // amount of the tapped row.
                recharge(adapter.getItem(position).getAmount());
            }
        });
        view.findViewById(R.id.fl_recharge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Requested on every view creation, so the options reload each time the fragment's view is
        // rebuilt.
        HttpMethods.getInstance().getWalletRechargeSettings(new ProgressSubscriber<WalletRechargeSettings>() {
            @Override
            public void onNext(WalletRechargeSettings settings) {
                adapter.setNewData(settings.getSettings());
            }
        });
        return view;
    }

    /**
     * amount is in fen, as the option carries it.
     */
    private void recharge(int amount) {
        HttpMethods.getInstance().getWalletRechargeWeChat(new ProgressSubscriber<WalletRechargeWeChat>() {
            @Override
            public void onNext(WalletRechargeWeChat order) {
                if (!order.isSucceed()) {
                    ToastUtils.showToast(order.getError());
                    return;
                }
                // Each field of the server's order is copied unchanged into the WeChat pay
                // request.
                PayReq req = new PayReq();
                req.appId = order.appid;
                req.partnerId = order.partnerid;
                req.prepayId = order.prepayid;
                req.packageValue = order.packageValue;
                req.nonceStr = order.noncestr;
                req.timeStamp = order.timestamp;
                req.sign = order.sign;
                // sendReq only passes the request to the WeChat app; nothing here waits for the
                // payment's outcome.
                IApplication.getApplication().getmWxApi().sendReq(req);
            }
        }, amount);
    }

    /**
     * Protected so a subclass can close in another way; here closing acts as a back press on the
     * host activity.
     */
    protected void close() {
        getActivity().onBackPressed();
    }
}
