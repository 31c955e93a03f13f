/*
 * Retrofit definitions for game session details and appeals, video upload settings, the user's
 * doll list, gifting and gift records, product order items, address management, and shipping-fee,
 * shipping and refund checkout. Each method returns an RxJava Observable, and the request is made
 * when that Observable is subscribed. GET calls pass ids, limits and offsets as query values, and
 * form-encoded POSTs send named fields. The other POSTs take a RequestBody built by the caller, so
 * those bodies' contents are set by callers. Address create and update share the UserAddressCreate
 * reply type.
 */
package com.landeno.zhuaba.api;

import com.landeno.zhuaba.model.CheckOutRefund;
import com.landeno.zhuaba.model.CheckoutShipping;
import com.landeno.zhuaba.model.GameDetail;
import com.landeno.zhuaba.model.GiveOrReceiveRecord;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.LiveUserResult;
import com.landeno.zhuaba.model.ProductorOrder;
import com.landeno.zhuaba.model.ReportIssue;
import com.landeno.zhuaba.model.ScratchRecord;
import com.landeno.zhuaba.model.ShippingFee;
import com.landeno.zhuaba.model.UserAddressCreate;
import com.landeno.zhuaba.model.UserAddressList;
import com.landeno.zhuaba.model.UserInfoMeProfileBean;
import com.landeno.zhuaba.model.VideoConfig;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Doll, appeal, gift, address and shipping endpoints. The getMeWawa and give_recive overloads that
 * take an offset page through results. The shorter ones send only limit, which leaves the starting
 * point to the server.
 */
public interface DollApi {
    //游戏详情
    @GET("game_session.get_by_id")
    Observable<GameDetail> GameDetail(@Query("session_id") int session_id);

    //申诉
    @FormUrlEncoded
    @POST("current_game.report_issue")
    Observable<ReportIssue> reportIssue(@Field("reason") String reason, @Field("comment") String comment, @Field("session_id") int sessionId);

    //视频上传配置
    @GET("current_game.get_video_upload_config")
    Observable<VideoConfig> getVideoUploadConfig(@Query("session_id") int session_id);

    //获取我的娃娃列表
    @GET("me.wawa")
    Observable<ScratchRecord> getMeWawa(@Query("limit") int limit);

    //获取我的娃娃列表(分页)
    @GET("me.wawa")
    Observable<ScratchRecord> getMeWawa(@Query("offset") int offset, @Query("limit") int limit);

    //通过直播标识查询用户信息
    @POST("user.query_by_live_stream_identifiers")
    Observable<LiveUserResult> fetch_live_users(@Body RequestBody object);

    //赠送娃娃
    @POST("product_order.give_away")
    Observable<HttpResult> giveDoll(@Body RequestBody object);

    /**
     * Posts a caller-built body to the me. session query and parses the reply into ScratchRecord,
     * the same type that getMeWawa returns, so both results carry SessionsBean entries that
     * MyDollAdapter can bind.
     */
    @POST("me.query_game_session")
    Observable<ScratchRecord> scratchRecord(@Body RequestBody object);

    /**
     * Takes the same kind of caller-built body and returns the same ScratchRecord reply as
     * scratchRecord, but posts to the user. endpoint instead of the me. one; this interface does
     * not fix which fields the body holds.
     */
    @POST("user.query_game_session")
    Observable<ScratchRecord> userQueryGameSession(@Body RequestBody object);

    //通过用户id获取用户信息
    @GET("user.get_by_id")
    Observable<UserInfoMeProfileBean> userGetById(@Query("user_id") long user_id);

    //获取赠与、收到的记录列表(分页)
    @GET("product_order.give_recive")
    Observable<GiveOrReceiveRecord> giveOrReceiveDollRecord(@Query("wawaType") String wawaType, @Query("offset") int offset, @Query("limit") int limit);

    //获取赠与、收到的记录列表
    @GET("product_order.give_recive")
    Observable<GiveOrReceiveRecord> giveOrReceiveDollRecordFirst(@Query("wawaType") String wawaType, @Query("limit") int limit);

    /**
     * 查询商品订单项
     *
     * @param action       操作类型
     * @param with_product 是否返回商品
     * @param with_product_order 是否返回商品订单
     */
    @FormUrlEncoded
    @POST("product_order_item.query")
    Observable<ProductorOrder> productorOrder(@Field("action") String action, @Field("with_product") boolean with_product, @Field("with_product_order") boolean with_product_order);

    /**
     * 用户地址列表
     */
    @GET("user_address.list")
    Observable<UserAddressList> userAddressList();

    /**
     * 创建地址
     *
     * @param object 参数
     */
    @POST("user_address.create")
    Observable<UserAddressCreate> userAddressCreate(@Body RequestBody object);

    /**
     * 修改地址
     *
     * @param object 参数
     */
    @POST("user_address.update")
    Observable<UserAddressCreate> userAddressUpdate(@Body RequestBody object);

    /**
     * 删除地址
     *
     * @param object 参数
     */
    @POST("user_address.delete")
    Observable<HttpResult> userAddressDelete(@Body RequestBody object);

    /**
     * 获取邮费
     *
     * @param object 参数
     */
    @POST("product_order.get_shipping_fee")
    Observable<ShippingFee> shippingFee(@Body RequestBody object);

    /**
     * 结算发货
     *
     * @param object 参数
     */
    @POST("product_order.checkout_shipping")
    Observable<CheckoutShipping> checkoutShipping(@Body RequestBody object);

    /**
     * 结算折现
     *
     * @param object 参数
     */
    @POST("product_order.checkout_refund")
    Observable<CheckOutRefund> checkOutRefund(@Body RequestBody object);
}
