/*
 * Wraps one Retrofit client and turns each backend call (login, rooms and play sessions, wallet
 * and transaction history, dolls, shipping, addresses, rankings, app config) into a method that
 * takes an RxJava Subscriber instead of returning a value. Each public method creates the matching
 * API proxy from the shared Retrofit and builds either a JSON body or plain call arguments. Every
 * method except loginWithWeixin then passes the response through HttpResultFunc, which reacts to
 * expired logins and server errors and decides whether the item reaches the subscriber.
 * subscribeWithNetCheck runs the request on the IO scheduler and delivers results on the Android
 * main thread, and GlobalInterceptor adds the stored token and client headers to every request.
 * getInstance builds a fresh client from the current static base URL on each call, so setBaseUrl
 * has to run before the instance that should use the new URL is obtained.
 */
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

/**
 * Each request method overwrites its API-proxy field with a new proxy before using it. As a
 * result, no method depends on another having run first, and only retrofit carries state between
 * calls.
 */
public class HttpMethods {

    /**
     * Affects only later getInstance calls; an instance already obtained keeps the Retrofit built
     * from the old URL. Retrofit rejects a base URL that does not end in '/', and that check runs
     * when the next client is constructed, not here.
     */
    public static void setBaseUrl(String url) {
        HttpMethods.SingletonHolder.setHttpMethodsUrl(url);
    }
    /**
     * Device login: sign is sent exactly as given, next to device fields read from DeviceUtils.
     * The body has no media type of its own, so its Content-Type header comes only from
     * GlobalInterceptor.
     */
    public void loginWithDevice(String code, String clientType, String sign, Subscriber<LoginResult> subscriber) {
        Map<String, String> maps = new HashMap<>();
        maps.put("code", code);
        maps.put("client_type", clientType);
        maps.put("device_type", "Android");
        maps.put("device_version", DeviceUtils.getSystemCode());
        maps.put("device_imei", DeviceUtils.getMobileDeviceInfo(IApplication.getApplication()));
        maps.put("sign", sign);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        loginApi = retrofit.create(LoginApi.class);
        // Because of the filter, a failed login with any code other than 400 never reaches onNext,
        // and the subscriber sees only onCompleted.
        Observable<LoginResult> observable = loginApi.login_with_device(body).filter(new HttpResultFunc<LoginResult>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Same device fields as loginWithDevice, but there is no sign field, and the body is posted to
     * the WeChat login endpoint.
     */
    public void loginWithWeixin(String code, String clientType, Subscriber<LoginResult> subscriber) {
        loginApi = retrofit.create(LoginApi.class);
        Map<String, String> maps = new HashMap<>();
        maps.put("code", code);
        maps.put("client_type", clientType);
        maps.put("device_type", "Android");
        maps.put("device_version", DeviceUtils.getSystemCode());
        maps.put("device_imei", DeviceUtils.getMobileDeviceInfo(IApplication.getApplication()));
        RequestBody body = RequestBody.create(MediaType.parse("x-www-form-urlencoded"), new JSONObject(maps).toString());
        // This result is not filtered, so every parsed LoginResult reaches the subscriber,
        // including unsuccessful ones. The caller must check isSucceed itself, and no error toast
        // or logout broadcast comes from this path.
        Observable<LoginResult> observable = loginApi.login_with_weixin(body);
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Parameterless lookups like this one, getBanners and getRoomTypes: only successful or 400
     * results reach onNext.
     */
    public void getGameConfig(Subscriber<ConfigResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<ConfigResult> observable = gameApi.game_config().filter(new HttpMethods.HttpResultFunc<ConfigResult>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getBanners(Subscriber<Banners> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<Banners> observable = gameApi.banners().filter(new HttpMethods.HttpResultFunc<Banners>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getRoomTypes(Subscriber<RoomTypes> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<RoomTypes> observable = gameApi.roomtypes().filter(new HttpMethods.HttpResultFunc<RoomTypes>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * The identifiers list is serialized by JSONObject under the key identifiers. An empty list
     * still sends a request.
     */
    public void getLiveUsers(Subscriber<LiveUserResult> subscriber, List<String> identifiers) {
        Map<String, List<String>> maps = new HashMap<>();
        maps.put("identifiers", identifiers);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<LiveUserResult> observable = dollApi.fetch_live_users(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * type goes straight into the rooms call unchanged; no range is checked here.
     */
    public void getRoomList(int type, Subscriber<RoomListResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<RoomListResult> observable = gameApi.rooms(type).filter(new HttpMethods.HttpResultFunc<RoomListResult>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getRoom(String roomId, Subscriber<RoomResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<RoomResult> observable = gameApi.room(roomId).filter(new HttpMethods.HttpResultFunc<RoomResult>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * roomId is passed unchanged to the session lookup, the same way getRoom and playGame pass
     * theirs.
     */
    public void getSession(String roomId, Subscriber<SessionResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<SessionResult> observable = gameApi.session(roomId).filter(new HttpMethods.HttpResultFunc<SessionResult>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * The activity endpoints live on CommonApi, which is stored in the activityApi field.
     */
    public void getActivityList(int type, Subscriber<AActivities> subscriber) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<AActivities> observable = activityApi.activity_list(type).filter(new HttpMethods.HttpResultFunc<AActivities>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void playGame(String roomId, Subscriber<GameResult> subscriber) {
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<GameResult> observable = gameApi.play(roomId).filter(new HttpMethods.HttpResultFunc<GameResult>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Unlike most bodies here, this one is encoded with Gson. It holds room_id and event as
     * strings.
     */
    public void        roomevent(String room_id, String event, Subscriber<HttpResult> subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("room_id", room_id);
        map.put("event", event);
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        gameApi = retrofit.create(GameRoomApi.class);
        Observable<HttpResult> observable = gameApi.roomevent(body).filter(new HttpMethods.HttpResultFunc<HttpResult>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getUserWallet(Subscriber<UserWallet> subscriber) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<UserWallet> observable = walletApi.getUserWallet().filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Paging rule shared with the three transaction methods below. An offset of exactly 0 selects
     * the overload without an offset, so the first page carries only limit. Any other offset,
     * negatives included, is passed through unchanged. For example, limit 20 with offset 40 calls
     * getUserRechargeTransactions(20, 40).
     */
    public void getUserRechargeTransactions(Subscriber<WalletRechargeTransactions> subscriber, int limit, int offset) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletRechargeTransactions> observable;
        if (offset == 0) {
            observable = walletApi.getUserRechargeTransactions(limit).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            observable = walletApi.getUserRechargeTransactions(limit, offset).filter(new HttpMethods.HttpResultFunc<>());
        }

        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Same offset-0 rule as getUserRechargeTransactions, applied to the wallet transaction list.
     */
    public void getUserWalletTransactions(Subscriber<WalletTransactions> subscriber, int limit, int offset) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletTransactions> observable;
        if (offset == 0) {
            observable = walletApi.getUserWalletTransactions(limit).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            observable = walletApi.getUserWalletTransactions(limit, offset).filter(new HttpMethods.HttpResultFunc<>());
        }

        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Same offset-0 rule, applied to the gold transaction list.
     */
    public void getUserGoldTransactions(Subscriber<WalletTransactions> subscriber, int limit, int offset) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletTransactions> observable;
        if (offset == 0) {
            observable = walletApi.getUserGoldTransactions(limit).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            observable = walletApi.getUserGoldTransactions(limit, offset).filter(new HttpMethods.HttpResultFunc<>());
        }

        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Same offset-0 rule, applied to the diamond transaction list.
     */
    public void getUserDiamondTransactions(Subscriber<WalletTransactions> subscriber, int limit, int offset) {
        walletApi = retrofit.create(WalletApi.class);
        Observable<WalletTransactions> observable;
        if (offset == 0) {
            observable = walletApi.getUserDiamondTransactions(limit).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            observable = walletApi.getUserDiamondTransactions(limit, offset).filter(new HttpMethods.HttpResultFunc<>());
        }
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Here the query is a JSON body, not call arguments. limit is always included, and offset is
     * added only when it is non-zero.
     */
    public void getScratchRecord(Subscriber<ScratchRecord> subscriber, int limit, int offset, String state) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("limit", limit);
        if (offset != 0) {
            maps.put("offset", offset);
        }
        // A non-blank state adds a filters object whose state is the fixed string fin_crawled. The
        // text of the state argument itself is not put in the body.
        if (!StringUtils.isBlank(state)) {
            HashMap hashMap = new HashMap();
            hashMap.put("state", "fin_crawled");
            maps.put("filters", hashMap);
        }
        // For limit 10, offset 0 and a blank state, the body is {"limit":10}. With state "x" it
        // becomes {"limit":10,"filters":{"state":"fin_crawled"}}, with key order following the
        // HashMap.
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<ScratchRecord> observable = dollApi.scratchRecord(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getSigninStatus(Subscriber<SigninStatusResult> subscriber) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<SigninStatusResult> observable = activityApi.signin_status().filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }


    /**
     * type is sent as coin_type and earn as amount, both as JSON numbers. No range check happens
     * on either.
     */
    public void doSignin(int type, int earn, Subscriber<HttpResult> subscriber) {
        activityApi = retrofit.create(CommonApi.class);
        Map<String, Object> maps = new HashMap<>();
        maps.put("coin_type", type);
        maps.put("amount", earn);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        Observable<HttpResult> observable = activityApi.signin(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getInvitationCode(Subscriber<InvitationCode> subscriber) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<InvitationCode> observable = activityApi.getinvitationCode().filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * code is passed to the endpoint as a call argument, not as a JSON body.
     */
    public void applyInvitationCode(Subscriber<HttpResult> subscriber, String code) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<HttpResult> observable = activityApi.applyIvitationCode(code).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * key is handed to the call unchanged. Like every filtered call, a failing code other than 400
     * or 401 toasts the server's error text and drops the result.
     */
    public void exchangeGiftCode(Subscriber<HttpResult> subscriber, String key) {
        activityApi = retrofit.create(CommonApi.class);
        Observable<HttpResult> observable = activityApi.exchangeGiftCode(key).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getWalletRechargeSettings(Subscriber<WalletRechargeSettings> subscriber) {
        walletApi = retrofit.create(WalletApi.class);
        // The literal 1 is the only argument sent; callers cannot change it.
        Observable<WalletRechargeSettings> observable = walletApi.walletRechargeSettings(1).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * amount is sent unchanged under the key amount_in_fen. No conversion or validation happens
     * here, so callers must pass the value that key expects.
     */
    public void getWalletRechargeWeChat(Subscriber<WalletRechargeWeChat> subscriber, int amount) {
        walletApi = retrofit.create(WalletApi.class);
        Map<String, Object> maps = new HashMap<>();
        maps.put("amount_in_fen", amount);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        Observable<WalletRechargeWeChat> observable = walletApi.walletRechargeWechat(body).filter(new HttpMethods.HttpResultFunc<WalletRechargeWeChat>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void giveDoll(Subscriber<HttpResult> subscriber, List<Integer> ids, int receiver_id) {
        dollApi = retrofit.create(DollApi.class);
        Map<String, Object> maps = new HashMap<>();
        maps.put("ids", ids);
        maps.put("recipient_id", receiver_id);
        // Gson produces, for example, {"ids":[3,5],"recipient_id":42}. receiver_id is renamed to
        // recipient_id in the body.
        RequestBody body = RequestBody.create(null, new Gson().toJson(maps));
        Observable<HttpResult> observable = dollApi.giveDoll(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * 赠送记录
     */
    public void giveOrReceiveDollRecord(Subscriber<GiveOrReceiveRecord> subscriber, String wawaType, int offset, int limit) {
        dollApi = retrofit.create(DollApi.class);
        Observable<GiveOrReceiveRecord> observable;
        // Unlike the transaction methods, this method takes (offset, limit) in that order. An
        // offset of 0 switches to the First variant, which takes only wawaType and limit.
        if (offset != 0) {
            observable = dollApi.giveOrReceiveDollRecord(wawaType, offset, limit).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            observable = dollApi.giveOrReceiveDollRecordFirst(wawaType, limit).filter(new HttpMethods.HttpResultFunc<>());
        }
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getMeWawa(Subscriber<ScratchRecord> subscriber, int offset, int limit) {
        dollApi = retrofit.create(DollApi.class);
        Observable<ScratchRecord> observable;
        // Same offset-0 switch as giveOrReceiveDollRecord: a non-zero offset uses the two-argument
        // call, and 0 uses the limit-only overload.
        if (offset != 0) {
            observable = dollApi.getMeWawa(offset, limit).filter(new HttpMethods.HttpResultFunc<>());
        } else {
            observable = dollApi.getMeWawa(limit).filter(new HttpMethods.HttpResultFunc<>());
        }
        subscribeWithNetCheck(observable, subscriber);

    }

    /**
     * id is passed straight to GameDetail with no check.
     */
    public void getGameDetail(Subscriber<GameDetail> subscriber, int id) {
        dollApi = retrofit.create(DollApi.class);
        Observable<GameDetail> observable = dollApi.GameDetail(id).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Sends the selected order item ids and the address id as Gson JSON. For example, ids [7] and
     * address 2 give {"product_order_item_ids":[7],"address_id":2} in HashMap order.
     */
    public void getShippingFee(Subscriber<ShippingFee> subscriber, List<Integer> ids, int addressId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("product_order_item_ids", ids);
        maps.put("address_id", addressId);
        RequestBody body = RequestBody.create(null, new Gson().toJson(maps));
        dollApi = retrofit.create(DollApi.class);
        Observable<ShippingFee> observable = dollApi.shippingFee(body).filter(new HttpResultFunc<ShippingFee>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * action and the two flags travel as call arguments; no JSON body is built here.
     */
    public void getProductOrder(Subscriber<ProductorOrder> subscriber, String action, boolean withProduct, boolean withProductOrder) {
        dollApi = retrofit.create(DollApi.class);
        Observable<ProductorOrder> observable = dollApi.productorOrder(action, withProduct, withProductOrder).filter(new HttpResultFunc<ProductorOrder>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getCheckoutShipping(Subscriber<CheckoutShipping> subscriber, List<Integer> ids, int addressId, String remark) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("product_order_item_ids", ids);
        maps.put("address_id", addressId);
        // A blank or null remark is omitted entirely rather than sent as an empty string.
        if (StringUtils.isNotBlank(remark))
            maps.put("remark", remark);
        RequestBody body = RequestBody.create(null, new Gson().toJson(maps));
        dollApi = retrofit.create(DollApi.class);
        Observable<CheckoutShipping> observable = dollApi.checkoutShipping(body).filter(new HttpResultFunc<CheckoutShipping>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Creates an address from the three recipient fields and default_flag, sent as an int. The
     * recipent spelling of the keys is what goes over the wire.
     */
    public void getUserAddressCreate(Subscriber<UserAddressCreate> subscriber, String recipent_address, String recipent_name, String recipent_mobile, int default_flag) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("recipent_address", recipent_address);
        maps.put("recipent_name", recipent_name);
        maps.put("recipent_mobile", recipent_mobile);
        maps.put("default_flag", default_flag);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<UserAddressCreate> observable = dollApi.userAddressCreate(body).filter(new HttpResultFunc<UserAddressCreate>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * The only body field is address_id.
     */
    public void doUserAddressDelete(Subscriber<HttpResult> subscriber, int addressId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("address_id", addressId);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<HttpResult> observable = dollApi.userAddressDelete(body).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Uses the same keys as getUserAddressCreate plus address_id, which tells the server which
     * stored address to replace. All five fields are always sent.
     */
    public void doUserAddressUpdate(Subscriber<UserAddressCreate> subscriber, String recipent_address, String recipent_name, String recipent_mobile, int address_id, int default_flag) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("recipent_address", recipent_address);
        maps.put("recipent_name", recipent_name);
        maps.put("recipent_mobile", recipent_mobile);
        maps.put("address_id", address_id);
        maps.put("default_flag", default_flag);
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<UserAddressCreate> observable = dollApi.userAddressUpdate(body).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Takes no arguments and needs no body; the token from GlobalInterceptor is what the request
     * carries.
     */
    public void getUserAddressList(Subscriber<UserAddressList> subscriber) {
        dollApi = retrofit.create(DollApi.class);
        Observable<UserAddressList> observable = dollApi.userAddressList().filter(new HttpResultFunc<UserAddressList>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Sends only the item ids under product_order_item_ids, the same key that the shipping calls
     * use.
     */
    public void getCheckOutRefund(Subscriber<CheckOutRefund> subscriber, List<Integer> ids) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("product_order_item_ids", ids);
        RequestBody body = RequestBody.create(null, new Gson().toJson(maps));
        dollApi = retrofit.create(DollApi.class);
        Observable<CheckOutRefund> observable = dollApi.checkOutRefund(body).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Uses AppConfigApi, the only method that touches the configApi field.
     */
    public void getAppCongig(Subscriber<AppConfig> subscriber) {
        configApi = retrofit.create(AppConfigApi.class);
        Observable<AppConfig> observable = configApi.appConfig().filter(new HttpResultFunc<AppConfig>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * sessionId is passed as a call argument to fetch the upload settings for that session.
     */
    public void getVideoUploadConfigApi(Subscriber<VideoConfig> subscriber, int sessionId) {
        dollApi = retrofit.create(DollApi.class);
        Observable<VideoConfig> observable = dollApi.getVideoUploadConfig(sessionId).filter(new HttpResultFunc<VideoConfig>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * reason, comment and sessionId go to the call as separate arguments rather than a JSON body.
     */
    public void getReportIssueApi(Subscriber<ReportIssue> subscriber, String reason, String comment, int sessionId) {
        dollApi = retrofit.create(DollApi.class);
        Observable<ReportIssue> observable = dollApi.reportIssue(reason, comment, sessionId).filter(new HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Builds the same body as getScratchRecord plus user_id, which is sent as a long. Like there,
     * a non-blank states argument adds the fixed fin_crawled filter and offset appears only when
     * it is non-zero.
     */
    public void getUserQueryGameSessionApi(Subscriber<ScratchRecord> subscriber, int limit, int offset, String states, long user_id) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("limit", limit);
        maps.put("user_id", user_id);
        if (offset != 0) {
            maps.put("offset", offset);
        }
        if (!StringUtils.isBlank(states)) {
            HashMap hashMap = new HashMap();
            hashMap.put("state", "fin_crawled");
            maps.put("filters", hashMap);
        }
        RequestBody body = RequestBody.create(null, new JSONObject(maps).toString());
        dollApi = retrofit.create(DollApi.class);
        Observable<ScratchRecord> observable = dollApi.userQueryGameSession(body).filter(new HttpMethods.HttpResultFunc<>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * user_id is passed as a long call argument.
     */
    public void getUserGetById(Subscriber<UserInfoMeProfileBean> subscriber, long user_id) {
        dollApi = retrofit.create(DollApi.class);
        Observable<UserInfoMeProfileBean> observable = dollApi.userGetById(user_id).filter(new HttpMethods.HttpResultFunc<UserInfoMeProfileBean>());
        subscribeWithNetCheck(observable, subscriber);
    }

    /**
     * Each ranking period has its own result type nested in RankingResult. The three methods
     * differ only in the endpoint and that type.
     */
    public void getRankingWeek(Subscriber<RankingResult.RankingWeek> subscriber) {
        rankingApi = retrofit.create(RankingApi.class);
        Observable<RankingResult.RankingWeek> observable = rankingApi.getRankingWeek().filter(new HttpResultFunc<RankingResult.RankingWeek>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getRankingMonth(Subscriber<RankingResult.RankingMonth> subscriber) {
        rankingApi = retrofit.create(RankingApi.class);
        Observable<RankingResult.RankingMonth> observable = rankingApi.getRankingMonth().filter(new HttpResultFunc<RankingResult.RankingMonth>());
        subscribeWithNetCheck(observable, subscriber);
    }

    public void getRankingTotal(Subscriber<RankingResult.RankingTotal> subscriber) {
        rankingApi = retrofit.create(RankingApi.class);
        Observable<RankingResult.RankingTotal> observable = rankingApi.getRankingTotal().filter(new HttpResultFunc<RankingResult.RankingTotal>());
        subscribeWithNetCheck(observable, subscriber);
    }


    /**
     * Returns a new HttpMethods on every call, with its own OkHttpClient and Retrofit built from
     * whatever base URL is current at that moment.
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.getHttpMethods();
    }

    /**
     * These API-proxy fields start null and are assigned by the request methods just before use,
     * so nothing else has to initialise them.
     */
    private LoginApi loginApi;
    private GameRoomApi gameApi;
    /**
     * Built once in the constructor and read by every request method to create its proxy.
     */
    private Retrofit retrofit;
    private DollApi dollApi;
    private AppConfigApi configApi;
    private RankingApi rankingApi;

    private CommonApi activityApi;

    private WalletApi walletApi;

    /**
     * Keeps the mutable base URL and the most recently created client together, apart from any
     * instance.
     */
    private static class SingletonHolder {
        private static String baseUrl = "http://api.service.example:5577/api/v2/";
        /**
         * The URL is stored without validation; a bad value only fails when getHttpMethods next
         * constructs a client.
         */
        public static void setHttpMethodsUrl(String url){
            baseUrl=url;
        }
        /**
         * Holds only the latest client; each getHttpMethods call replaces it.
         */
        private static HttpMethods instance;
        public static HttpMethods getHttpMethods() {
            // Always constructs a new client rather than returning an earlier one, so a URL change
            // takes effect on the very next call.
            instance = new HttpMethods(baseUrl);
            return instance;
        }
    }

    /**
     * Builds the HTTP stack from url. The debug flag decides only whether body logging is added.
     */
    private HttpMethods(String url) {
        OkHttpClient httpClient;
        if (AppConstants.isDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Interceptors run in the order they are added, so the logging interceptor sees the
            // request after GlobalInterceptor has added its headers, and it logs headers and full
            // bodies.
            httpClient = new OkHttpClient.Builder().addInterceptor(new GlobalInterceptor()).addInterceptor(logging).build();
        } else {
            httpClient = new OkHttpClient.Builder().addInterceptor(new GlobalInterceptor()).build();
        }
        // The Gson converter parses responses into the model types, and the RxJava adapter lets
        // the API interfaces return Observables. callFactory makes every call go through the
        // client built above.
        retrofit = new Retrofit.Builder().baseUrl(url).callFactory(httpClient).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    private <T> void subscribeWithNetCheck(Observable<T> ob, Subscriber<T> subscriber) {
        // The connectivity check only warns with a toast. The request is subscribed either way,
        // and a failed connection then reaches the subscriber through onError.
        if (!NetworkUtils.checkNetWork(IApplication.getApplication())) {
            ToastUtils.showToast(IApplication.getApplication().getResources().getString(R.string.error_network));
        }
        // Subscribing on the IO scheduler keeps the network call off the main thread. observeOn
        // delivers onNext, onError and onCompleted on the main thread, so subscribers can update
        // views directly.
        ob.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 用来统一处理Http的error.
     */

    private class HttpResultFunc<T extends HttpResult> implements Func1<T, Boolean> {

        /**
         * Used as the filter predicate. Returning true passes the result to onNext, and false
         * drops it, leaving the subscriber with only onCompleted.
         */
        @Override
        public Boolean call(T httpResult) {
            Boolean success = httpResult.isSucceed();
            if (!success) {
                // An expired login (code 401) sends the local "login_out" broadcast through
                // LocalBroadcastManager, and the result is dropped.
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
                    // Any other failing code shows the server's error text as a toast and drops
                    // the result.
                    ToastUtils.showToast(httpResult.getError());
                }
            }
            // Successful results pass unchanged; no code check happens for them.
            return success;
        }
    }

    /**
     * Applied to every request made by the clients built in the constructor. It adds auth and
     * client-identification headers before the request leaves.
     */
    static final class GlobalInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();

            // The token is sent as the raw Authorization value with no scheme prefix. When no
            // token is stored, the header is left out, and those requests go out without
            // credentials.
            String token = PreferenceManager.getInstance().token();
            if (token != null) {
                builder.addHeader("Authorization", token);
            }
            // Version name and build code come from the installed package at request time, so they
            // match the running app.
            builder.addHeader("X-WAWAJI-CLIENT-VERSION", DeviceUtils.getCurrentVersionName(IApplication.getApplication()));
            builder.addHeader("X-WAWAJI-CLIENT-BUILD", String.valueOf(DeviceUtils.getCurrentVersionCode(IApplication.getApplication())));
            // The JSON content type is added on every request, so bodies created with a null media
            // type still go out labelled as JSON.
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("x-wawaji-client-platform", "android");
            // proceed passes the rebuilt copy to the next interceptor or to the network; the
            // original request object is left unchanged.
            return chain.proceed(builder.build());
        }
    }
}
