/*
 * Retrofit calls for the user's wallet, the diamond, gold, recharge and general wallet transaction
 * histories, recharge settings by client type, and WeChat recharge. Each history has two overloads
 * on the same endpoint. One sends only limit, and the other adds offset for later pages. The
 * argument order here is limit then offset, the reverse of DollApi's getMeWawa(offset, limit);
 * both are ints, so swapping them still compiles. Recharge history parses into
 * WalletRechargeTransactions, while the other three histories share WalletTransactions.
 */
package com.landeno.zhuaba.api;

import com.landeno.zhuaba.model.UserWallet;
import com.landeno.zhuaba.model.WalletRechargeSettings;
import com.landeno.zhuaba.model.WalletRechargeTransactions;
import com.landeno.zhuaba.model.WalletRechargeWeChat;
import com.landeno.zhuaba.model.WalletTransactions;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WalletApi {
    //获取个人钱包信息
    @GET("me.wallet")
    Observable<UserWallet> getUserWallet();

    //获取个人钻石变化记录
    @GET("wallet.diamond_transactions")
    Observable<WalletTransactions> getUserDiamondTransactions(@Query("limit") int limit);

    //获取个人钻石变化记录
    @GET("wallet.diamond_transactions")
    Observable<WalletTransactions> getUserDiamondTransactions(@Query("limit") int limit, @Query("offset") int offset);

    //获取个人金币变化记录
    @GET("wallet.gold_transactions")
    Observable<WalletTransactions> getUserGoldTransactions(@Query("limit") int limit);

    //获取个人金币变化记录
    @GET("wallet.gold_transactions")
    Observable<WalletTransactions> getUserGoldTransactions(@Query("limit") int limit, @Query("offset") int offset);

    //获取个人充值变化记录
    @GET("wallet.recharge_transactions")
    Observable<WalletRechargeTransactions> getUserRechargeTransactions(@Query("limit") int limit);

    //获取个人充值变化记录
    @GET("wallet.recharge_transactions")
    Observable<WalletRechargeTransactions> getUserRechargeTransactions(@Query("limit") int limit, @Query("offset") int offset);

    //获取个人钱包变化记录
    @GET("wallet.transactions")
    Observable<WalletTransactions> getUserWalletTransactions(@Query("limit") int limit);

    //获取个人钱包变化记录
    @GET("wallet.transactions")
    Observable<WalletTransactions> getUserWalletTransactions(@Query("limit") int limit, @Query("offset") int offset);

    //根据设备类别，获取充值配置信息
    @GET("wallet.recharge_settings")
    Observable<WalletRechargeSettings> walletRechargeSettings(@Query("client_type") int client_type);

    //微信充值
    @POST("wallet.recharge_weixin")
    Observable<WalletRechargeWeChat> walletRechargeWechat(@Body RequestBody object);
}
