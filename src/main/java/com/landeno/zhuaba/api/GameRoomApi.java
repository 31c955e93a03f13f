/*
 * Retrofit calls for game rooms: listing rooms by an int type, fetching room info and the current
 * session by room id, starting play, banners, room types, the me.start configuration, and posting
 * room events. Room ids are passed as strings in query values. play is a POST but still sends its
 * room id in the query rather than in a body. roomevent posts a RequestBody that the caller
 * builds, and every reply is an RxJava Observable.
 */
package com.landeno.zhuaba.api;

import com.landeno.zhuaba.model.Banners;
import com.landeno.zhuaba.model.ConfigResult;
import com.landeno.zhuaba.model.GameResult;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.RoomListResult;
import com.landeno.zhuaba.model.RoomResult;
import com.landeno.zhuaba.model.RoomTypes;
import com.landeno.zhuaba.model.SessionResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface GameRoomApi {
    //游戏房间列表
    @GET("game_room.list")
    Observable<RoomListResult> rooms(@Query("type") int type);

    //房间详情
    @GET("game_room.info")
    Observable<RoomResult> room(@Query("room_id") String roomId);

    //当前游戏状态
    @GET("game_room.current_session")
    Observable<SessionResult> session(@Query("room_id") String roomId);

    //开始游戏
    @POST("game_room.play")
    Observable<GameResult> play(@Query("room_id") String roomId);

    /**
     * 获取广告图片
     */
    @GET("game_room.banners")
    Observable<Banners> banners();

    /**
     * 获取游戏配置
     */
    @GET("me.start")
    Observable<ConfigResult> game_config();


    @GET("game_room.type")
    Observable<RoomTypes> roomtypes();//房间类别

    /**
     * 房间事件
     */
    @POST("game_room.room_event")
    Observable<HttpResult> roomevent(@Body RequestBody object);
}
