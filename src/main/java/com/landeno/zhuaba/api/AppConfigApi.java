/*
 * Retrofit declaration of the single GET call that fetches the app configuration as an RxJava
 * Observable.
 */
package com.landeno.zhuaba.api;

import com.landeno.zhuaba.model.AppConfig;

import retrofit2.http.GET;

import rx.Observable;

public interface AppConfigApi {
    //App配置
    @GET("app.config")
    Observable<AppConfig> appConfig();
}
