package com.landeno.zhuaba.manager;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.api.AppConfigApi;
import com.landeno.zhuaba.api.CommonApi;
import com.landeno.zhuaba.api.DollApi;
import com.landeno.zhuaba.api.GameRoomApi;
import com.landeno.zhuaba.api.LoginApi;
import com.landeno.zhuaba.api.RankingApi;
import com.landeno.zhuaba.api.WalletApi;
import com.landeno.zhuaba.controller.IApplication;
import com.landeno.zhuaba.model.AActivities;
import com.landeno.zhuaba.model.AppConfig;
import com.landeno.zhuaba.model.Banners;
import com.landeno.zhuaba.model.CheckOutRefund;
import com.landeno.zhuaba.model.CheckoutShipping;
import com.landeno.zhuaba.model.ConfigResult;
import com.landeno.zhuaba.model.GameDetail;
import com.landeno.zhuaba.model.GameResult;
import com.landeno.zhuaba.model.GiveOrReceiveRecord;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.InvitationCode;
import com.landeno.zhuaba.model.LiveUserResult;
import com.landeno.zhuaba.model.LoginResult;
import com.landeno.zhuaba.model.ProductorOrder;
import com.landeno.zhuaba.model.RankingResult;
import com.landeno.zhuaba.model.ReportIssue;
import com.landeno.zhuaba.model.RoomListResult;
import com.landeno.zhuaba.model.RoomResult;
import com.landeno.zhuaba.model.RoomTypes;
import com.landeno.zhuaba.model.ScratchRecord;
import com.landeno.zhuaba.model.SessionResult;
import com.landeno.zhuaba.model.ShippingFee;
import com.landeno.zhuaba.model.SigninStatusResult;
import com.landeno.zhuaba.model.UserAddressCreate;
import com.landeno.zhuaba.model.UserAddressList;
import com.landeno.zhuaba.model.UserInfoMeProfileBean;
import com.landeno.zhuaba.model.UserWallet;
import com.landeno.zhuaba.model.VideoConfig;
import com.landeno.zhuaba.model.WalletRechargeSettings;
import com.landeno.zhuaba.model.WalletRechargeTransactions;
import com.landeno.zhuaba.model.WalletRechargeWeChat;
import com.landeno.zhuaba.model.WalletTransactions;
import com.landeno.zhuaba.model.event.UpdateEvent;
import com.landeno.zhuaba.constant.AppConstants;
import com.landeno.zhuaba.utils.DeviceUtils;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.utils.NetworkUtils;
import com.landeno.zhuaba.utils.StringUtils;
import com.landeno.zhuaba.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpMethods {

    public static void setBaseUrl(String url) {
        HttpMethods.SingletonHolder.setHttpMethodsUrl(url);
    }
    public void loginWithDevice(String code, String clientType, String sign, Subscriber<LoginResult> subscriber) {
        Map<String, String> maps = new HashMap<>();
        maps.put("code", code);
        maps.put("client_type", clientType);
        maps.put("device_type", "Android");
        maps.put("device_version", DeviceUtils.getSystemCode());
        maps.put("device_imei", DeviceUtils.getMobileDeviceInfo(IApplication.getApplication()));
        maps.put("sign", sign);
        JSONObject jsonObject = new JSONObject(maps);
        String route = jsonObject.toString();
        RequestBody body = RequestBody.create(null, route);
        roomApi = retrofit.create(LoginApi.class);
        Observable<LoginResult> gameResultHttpResult = roomApi.login_with_device(body).filter(new HttpResultFunc<LoginResult>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void loginWithWeixin(String code, String clientType, Subscriber<LoginResult> subscriber) {
        roomApi = retrofit.create(LoginApi.class);
        Map<String, String> maps = new HashMap<>();
        maps.put("code", code);
        maps.put("client_type", clientType);
        maps.put("device_type", "Android");
        maps.put("device_version", DeviceUtils.getSystemCode());
        maps.put("device_imei", DeviceUtils.getMobileDeviceInfo(IApplication.getApplication()));
        JSONObject jsonObject = new JSONObject(maps);
        String route = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("x-www-form-urlencoded"), route);
        Observable<LoginResult> gameResultHttpResult = roomApi.login_with_weixin(body);
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getGameConfig(Subscriber<ConfigResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<ConfigResult> gameResultHttpResult = gameApi.game_config().filter(new HttpMethods.HttpResultFunc<ConfigResult>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getBanners(Subscriber<Banners> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<Banners> gameResultHttpResult = gameApi.banners().filter(new HttpMethods.HttpResultFunc<Banners>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getRoomTypes(Subscriber<RoomTypes> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<RoomTypes> gameResultHttpResult = gameApi.roomtypes().filter(new HttpMethods.HttpResultFunc<RoomTypes>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getLiveUsers(Subscriber<LiveUserResult> subscriber, List<String> identifiers) {
        Map<String, List<String>> maps = new HashMap<>();
        maps.put("identifiers", identifiers);
        JSONObject jsonObject = new JSONObject(maps);
        String route = jsonObject.toString();
        RequestBody body = RequestBody.create(null, route);
        dollApi = retrofit.create(DollApi.class);
        Observable<LiveUserResult> gameResultHttpResult = dollApi.fetch_live_users(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getRoomList(int limit, Subscriber<RoomListResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<RoomListResult> gameResultHttpResult = gameApi.rooms(limit).filter(new HttpMethods.HttpResultFunc<RoomListResult>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getRoom(String sessionId, Subscriber<RoomResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<RoomResult> gameResultHttpResult = gameApi.room(sessionId).filter(new HttpMethods.HttpResultFunc<RoomResult>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getSession(String sessionId, Subscriber<SessionResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<SessionResult> gameResultHttpResult = gameApi.session(sessionId).filter(new HttpMethods.HttpResultFunc<SessionResult>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getActivityList(int limit, Subscriber<AActivities> subscriber) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<AActivities> gameResultHttpResult = activityApi.activity_list(limit).filter(new HttpMethods.HttpResultFunc<AActivities>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void playGame(String roomId, Subscriber<GameResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<GameResult> gameResultHttpResult = gameApi.play(roomId).filter(new HttpMethods.HttpResultFunc<GameResult>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void        roomevent(String room_id, String event, Subscriber<HttpResult> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("room_id", room_id);
        map.put("event", event);
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<HttpResult> gameResultHttpResult = gameApi.roomevent(body).filter(new HttpMethods.HttpResultFunc<HttpResult>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserWallet(Subscriber<UserWallet> subscriber) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<UserWallet> gameResultHttpResult = walletApi.getUserWallet().filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserRechargeTransactions(Subscriber<WalletRechargeTransactions> subscriber, int page, int limit) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletRechargeTransactions> gameResultHttpResult;
        if (limit == 0) {
            gameResultHttpResult = walletApi.getUserRechargeTransactions(page).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            gameResultHttpResult = walletApi.getUserRechargeTransactions(page, limit).filter(new HttpMethods.HttpResultFunc<>());
        }

        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserWalletTransactions(Subscriber<WalletTransactions> subscriber, int page, int limit) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletTransactions> gameResultHttpResult;
        if (limit == 0) {
            gameResultHttpResult = walletApi.getUserWalletTransactions(page).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            gameResultHttpResult = walletApi.getUserWalletTransactions(page, limit).filter(new HttpMethods.HttpResultFunc<>());
        }

        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserGoldTransactions(Subscriber<WalletTransactions> subscriber, int page, int limit) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletTransactions> gameResultHttpResult;
        if (limit == 0) {
            gameResultHttpResult = walletApi.getUserGoldTransactions(page).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            gameResultHttpResult = walletApi.getUserGoldTransactions(page, limit).filter(new HttpMethods.HttpResultFunc<>());
        }

        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserDiamondTransactions(Subscriber<WalletTransactions> subscriber, int page, int limit) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletTransactions> gameResultHttpResult;
        if (limit == 0) {
            gameResultHttpResult = walletApi.getUserDiamondTransactions(page).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            gameResultHttpResult = walletApi.getUserDiamondTransactions(page, limit).filter(new HttpMethods.HttpResultFunc<>());
        }
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getScratchRecord(Subscriber<ScratchRecord> subscriber, int limit, int offset, String state) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("limit", limit);
        if (offset != 0) {
            maps.put("offset", offset);
        }
        if (!StringUtils.isBlank(state)) {
            HashMap hashMap = new HashMap();
            hashMap.put("state", "fin_crawled");
            maps.put("filters", hashMap);
        }
        JSONObject jsonObject = new JSONObject(maps);
        String route = jsonObject.toString();
        RequestBody body = RequestBody.create(null, route);
        dollApi = retrofit.create(DollApi.class);
        Observable<ScratchRecord> gameResultHttpResult = dollApi.scratchRecord(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getSigninStatus(Subscriber<SigninStatusResult> subscriber) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<SigninStatusResult> gameResultHttpResult = activityApi.signin_status().filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }


    public void doSignin(int type, int earn, Subscriber<HttpResult> subscriber) {
        activityApi = retrofit.create(CommonApi.class);
        Map<String, Object> maps = new HashMap<>();
        maps.put("coin_type", type);
        maps.put("amount", earn);
        JSONObject jsonObject = new JSONObject(maps);
        String route = jsonObject.toString();
        RequestBody body = RequestBody.create(null, route);
        Observable<HttpResult> gameResultHttpResult = activityApi.signin(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getInvitationCode(Subscriber<InvitationCode> subscriber) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<InvitationCode> gameResultHttpResult = activityApi.getinvitationCode().filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void applyInvitationCode(Subscriber<HttpResult> subscriber, String code) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<HttpResult> gameResultHttpResult = activityApi.applyIvitationCode(code).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void exchangeGiftCode(Subscriber<HttpResult> subscriber, String key) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<HttpResult> gameResultHttpResult = activityApi.exchangeGiftCode(key).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getWalletRechargeSettings(Subscriber<WalletRechargeSettings> subscriber) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletRechargeSettings> gameResultHttpResult = walletApi.walletRechargeSettings(1).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getWalletRechargeWeChat(Subscriber<WalletRechargeWeChat> subscriber, int amount) {
        walletApi = retrofit.create(WalletApi.class);
        Map<String, Object> maps = new HashMap<>();
        maps.put("amount_in_fen", amount);
        JSONObject jsonObject = new JSONObject(maps);
        String route = jsonObject.toString();
        RequestBody body = RequestBody.create(null, route);
        Observable<WalletRechargeWeChat> gameResultHttpResult = walletApi.walletRechargeWechat(body).filter(new HttpMethods.HttpResultFunc<WalletRechargeWeChat>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void giveDoll(Subscriber<HttpResult> subscriber, List<Integer> ids, int receiver_id) {
        dollApi = retrofit.create(DollApi.class);
        Map<String, Object> maps = new HashMap<>();
        maps.put("ids", ids);
        maps.put("recipient_id", receiver_id);
        RequestBody body = RequestBody.create(null, new Gson().toJson(maps));
        Observable<HttpResult> gameResultHttpResult = dollApi.giveDoll(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    /**
     * 赠送记录
     */
    public void giveOrReceiveDollRecord(Subscriber<GiveOrReceiveRecord> subscriber, String limit, int limit_, int type) {
        dollApi = retrofit.create(DollApi.class);
        Observable<GiveOrReceiveRecord> gameResultHttpResult;
        if (limit_ != 0) {
            gameResultHttpResult = dollApi.giveOrReceiveDollRecord(limit, limit_, type).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            gameResultHttpResult = dollApi.giveOrReceiveDollRecordFirst(limit, type).filter(new HttpMethods.HttpResultFunc<>());
        }
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getMeWawa(Subscriber<ScratchRecord> subscriber, int offset, int limit) {
        dollApi = retrofit.create(DollApi.class);
        Observable<ScratchRecord> gameResultHttpResult;
        if (offset != 0) {
            gameResultHttpResult = dollApi.getMeWawa(offset, limit).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            gameResultHttpResult = dollApi.getMeWawa(limit).filter(new HttpMethods.HttpResultFunc<>());
        }
        subscribeWithNetCheck(gameResultHttpResult, subscriber);

    }

    public void getGameDetail(Subscriber<GameDetail> subscriber, int id) {
        dollApi = retrofit.create(DollApi.class);
        Observable<GameDetail> gameResultHttpResult = dollApi.GameDetail(id).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getShippingFee(Subscriber<ShippingFee> subscriber, List<Integer> ids, int addressId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("product_order_item_ids", ids);
        maps.put("address_id", addressId);
        RequestBody body = RequestBody.create(null, new Gson().toJson(maps));
        dollApi = retrofit.create(DollApi.class);
        Observable<ShippingFee> gameResultHttpResult = dollApi.shippingFee(body).filter(new HttpResultFunc<ShippingFee>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getProductOrder(Subscriber<ProductorOrder> subscriber, String state, boolean is_delivery, boolean show_tasks) {
        dollApi = retrofit.create(DollApi.class);
        Observable<ProductorOrder> gameResultHttpResult = dollApi.productorOrder(state, is_delivery, show_tasks).filter(new HttpResultFunc<ProductorOrder>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getCheckoutShipping(Subscriber<CheckoutShipping> subscriber, List<Integer> ids, int addressId, String remark) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("product_order_item_ids", ids);
        maps.put("address_id", addressId);
        if (StringUtils.isNotBlank(remark))
            maps.put("remark", remark);
        RequestBody body = RequestBody.create(null, new Gson().toJson(maps));
        dollApi = retrofit.create(DollApi.class);
        Observable<CheckoutShipping> gameResultHttpResult = dollApi.checkoutShipping(body).filter(new HttpResultFunc<CheckoutShipping>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserAddressCreate(Subscriber<UserAddressCreate> subscriber, String recipent_address, String recipent_name, String recipent_mobile, int default_flag) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("recipent_address", recipent_address);
        maps.put("recipent_name", recipent_name);
        maps.put("recipent_mobile", recipent_mobile);
        maps.put("default_flag", default_flag);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<UserAddressCreate> gameResultHttpResult = dollApi.userAddressCreate(body).filter(new HttpResultFunc<UserAddressCreate>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void doUserAddressDelete(Subscriber<HttpResult> subscriber, int addressId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("address_id", addressId);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<HttpResult> gameResultHttpResult = dollApi.userAddressDelete(body).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void doUserAddressUpdate(Subscriber<UserAddressCreate> subscriber, String recipent_address, String recipent_name, String recipent_mobile, int address_id, int default_flag) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("recipent_address", recipent_address);
        maps.put("recipent_name", recipent_name);
        maps.put("recipent_mobile", recipent_mobile);
        maps.put("address_id", address_id);
        maps.put("default_flag", default_flag);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<UserAddressCreate> gameResultHttpResult = dollApi.userAddressUpdate(body).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserAddressList(Subscriber<UserAddressList> subscriber) {
        dollApi = retrofit.create(DollApi.class);
        Observable<UserAddressList> gameResultHttpResult = dollApi.userAddressList().filter(new HttpResultFunc<UserAddressList>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getCheckOutRefund(Subscriber<CheckOutRefund> subscriber, List<Integer> ids) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("product_order_item_ids", ids);
        RequestBody body = RequestBody.create(null, new Gson().toJson(maps));
        dollApi = retrofit.create(DollApi.class);
        Observable<CheckOutRefund> gameResultHttpResult = dollApi.checkOutRefund(body).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getAppCongig(Subscriber<AppConfig> subscriber) {
        configApi = retrofit.create(AppConfigApi.class);
        Observable<AppConfig> gameResultHttpResult = configApi.appConfig().filter(new HttpResultFunc<AppConfig>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getVideoUploadConfigApi(Subscriber<VideoConfig> subscriber, int meteor_log_id) {
        dollApi = retrofit.create(DollApi.class);
        Observable<VideoConfig> gameResultHttpResult = dollApi.getVideoUploadConfig(meteor_log_id).filter(new HttpResultFunc<VideoConfig>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getReportIssueApi(Subscriber<ReportIssue> subscriber, String subject, String content, int venture_log_id) {
        dollApi = retrofit.create(DollApi.class);
        Observable<ReportIssue> gameResultHttpResult = dollApi.reportIssue(subject, content, venture_log_id).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserQueryGameSessionApi(Subscriber<ScratchRecord> subscriber, int offset, int limit, String states, long user_id) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("limit", offset);
        maps.put("user_id", user_id);
        if (limit != 0) {
            maps.put("offset", limit);
        }
        if (!StringUtils.isBlank(states)) {
            HashMap hashMap = new HashMap();
            hashMap.put("state", "fin_crawled");
            maps.put("filters", hashMap);
        }
        JSONObject jsonObject = new JSONObject(maps);
        String route = jsonObject.toString();
        RequestBody body = RequestBody.create(null, route);
        dollApi = retrofit.create(DollApi.class);
        Observable<ScratchRecord> gameResultHttpResult = dollApi.userQueryGameSession(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getUserGetById(Subscriber<UserInfoMeProfileBean> subscriber, long user_id) {
        dollApi = retrofit.create(DollApi.class);
        Observable<UserInfoMeProfileBean> gameResultHttpResult = dollApi.userGetById(user_id).filter(new HttpMethods.HttpResultFunc<UserInfoMeProfileBean>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getRankingWeek(Subscriber<RankingResult.RankingWeek> subscriber) {
        rankingApi = retrofit.create(RankingApi.class);
        Observable<RankingResult.RankingWeek> gameResultHttpResult = rankingApi.getRankingWeek().filter(new HttpResultFunc<RankingResult.RankingWeek>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getRankingMonth(Subscriber<RankingResult.RankingMonth> subscriber) {
        rankingApi = retrofit.create(RankingApi.class);
        Observable<RankingResult.RankingMonth> gameResultHttpResult = rankingApi.getRankingMonth().filter(new HttpResultFunc<RankingResult.RankingMonth>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }

    public void getRankingTotal(Subscriber<RankingResult.RankingTotal> subscriber) {
        rankingApi = retrofit.create(RankingApi.class);
        Observable<RankingResult.RankingTotal> gameResultHttpResult = rankingApi.getRankingTotal().filter(new HttpResultFunc<RankingResult.RankingTotal>());
        subscribeWithNetCheck(gameResultHttpResult, subscriber);
    }


    public static HttpMethods getInstance() {
        return SingletonHolder.getHttpMethods();
    }

    private LoginApi roomApi;
    private GameRoomApi gameApi;
    private Retrofit retrofit;
    private DollApi dollApi;
    private AppConfigApi configApi;
    private RankingApi rankingApi;

    private CommonApi activityApi;

    private WalletApi walletApi;

    private static class SingletonHolder {
        private static String baseUrl = "http://api.service.example:5577/api/v2/";
        public static void setHttpMethodsUrl(String url){
            baseUrl=url;
        }
        private static HttpMethods instance;
        public static HttpMethods getHttpMethods() {
            instance = new HttpMethods(baseUrl);
            return instance;
        }
    }

    private HttpMethods(String url) {
        OkHttpClient httpClient;
        if (AppConstants.isDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient = new OkHttpClient.Builder().addInterceptor(new GlobalInterceptor()).addInterceptor(logging).build();
        } else {
            httpClient = new OkHttpClient.Builder().addInterceptor(new GlobalInterceptor()).build();
        }
        retrofit = new Retrofit.Builder().baseUrl(url).callFactory(httpClient).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    private <T> void subscribeWithNetCheck(Observable<T> ob, Subscriber<T> subscriber) {
        if (!NetworkUtils.checkNetWork(IApplication.getApplication())) {
            ToastUtils.showToast(IApplication.getApplication().getResources().getString(R.string.error_network));
        }
        ob.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 用来统一处理Http的error.
     */

    private class HttpResultFunc<T extends HttpResult> implements Func1<T, Boolean> {

        @Override
        public Boolean call(T httpResult) {
            Boolean success = httpResult.isSucceed();
            if (!success) {
                if (httpResult.getCode() == 401) {
                    LogUtils.e("token过期");
                    Intent intent = new Intent("login_out");
                    LocalBroadcastManager.getInstance(IApplication.getApplication()).sendBroadcast(intent);
                } else if (httpResult.getCode() == 400) {
                    if (httpResult.getExtraAction() != null) {
                        EventBus.getDefault().post(new UpdateEvent(httpResult));
                    }
                    success = true;
                } else {
                    ToastUtils.showToast(httpResult.getError());
                }
            }
            return success;
        }
    }

    static final class GlobalInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();

            String token = PreferenceManager.getInstance().token();
            if (token != null) {
                builder.addHeader("Authorization", token);
            }
            builder.addHeader("X-WAWAJI-CLIENT-VERSION", DeviceUtils.getCurrentVersionName(IApplication.getApplication()));
            builder.addHeader("X-WAWAJI-CLIENT-BUILD", String.valueOf(DeviceUtils.getCurrentVersionCode(IApplication.getApplication())));
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("x-wawaji-client-platform", "android");
            return chain.proceed(builder.build());
        }
    }
}
