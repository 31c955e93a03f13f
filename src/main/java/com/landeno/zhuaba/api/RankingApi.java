/*
 * Retrofit GETs for the weekly, total and monthly rankings; none takes parameters, and each
 * returns its own nested RankingResult type as an Observable.
 */
package com.landeno.zhuaba.api;

import com.landeno.zhuaba.model.RankingResult;

import retrofit2.http.GET;

import rx.Observable;

public interface RankingApi {
    //周排行
    @GET("ranking.week_list")
    Observable<RankingResult.RankingWeek> getRankingWeek();

    //总排行
    @GET("ranking.total_list")
    Observable<RankingResult.RankingTotal> getRankingTotal();

    //月排行
    @GET("ranking.month_list")
    Observable<RankingResult.RankingMonth> getRankingMonth();
}
