/*
 * Retrofit calls for invitation codes, the share message, gift code exchange, sign-in and its
 * status, and the activity list, each returned as an RxJava Observable. A request is made only
 * when its Observable is subscribed. The form-encoded POSTs send their code as a field, signin
 * posts a RequestBody that the caller builds, and activity_list filters by a type query value.
 */
package com.landeno.zhuaba.api;

import com.landeno.zhuaba.model.AActivities;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.InvitationCode;
import com.landeno.zhuaba.model.SigninStatusResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonApi {
    /**
     * 使用邀请码
     */
    @FormUrlEncoded
    @POST("me.apply_invitation_code")
    Observable<HttpResult> applyIvitationCode(@Field("code") String code);

    /**
     * 获取邀请码
     */
    @GET("me.invitation_code")
    Observable<InvitationCode> getinvitationCode();

    /**
     * 分享文案
     */
    @GET("share.message")
    Observable<HttpResult> getShareMessage();

    /**
     * 礼品码兑换
     *
     * @param code 礼品码
     */
    @FormUrlEncoded
    @POST("product_order.gift_exchange")
    Observable<HttpResult> exchangeGiftCode(@Field("code") String code);

    /**
     * 签到
     */
    @POST("signin.in")
    Observable<HttpResult> signin(@Body RequestBody object);

    /**
     * 签到状态
     */
    @GET("signin.status")
    Observable<SigninStatusResult> signin_status();

    /**
     * 活动列表
     */
    @GET("activity.list")
    Observable<AActivities> activity_list(@Query("type") int type);
}
