/*
 * Two Retrofit login POSTs, by WeChat code and by device, each sending a caller-built RequestBody
 * and answering with a LoginResult Observable.
 */
package com.landeno.zhuaba.api;

import com.landeno.zhuaba.model.LoginResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {
    //微信登录
    @POST("user.weixin_code")
    Observable<LoginResult> login_with_weixin(@Body RequestBody object);

    // 游客登录
    @POST("user.quick_code")
    Observable<LoginResult> login_with_device(@Body RequestBody object);
}
