/*
 * Signs in either as a guest, by sending the device's Android ID to the device-login call, or
 * through WeChat, by sending an authorization request to the WeChat app. loginSubscriber is
 * shared: the guest path here uses it directly, and being static lets another activity reuse it.
 * On success it stores the token and user fields in preferences, sets the current user and calls
 * SplashActivity.enter.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.manager.UserManager;
import com.landeno.zhuaba.model.LoginResult;
import com.landeno.zhuaba.utils.ToastUtils;
import com.landeno.zhuaba.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.Subscriber;

/**
 * Sign-in as a guest of this device or with WeChat (its answer arrives in WXEntryActivity).
 */
public class SigninActivity extends BaseTitleBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        findViewById(R.id.signin_btn_guest).setOnClickListener(this);
        findViewById(R.id.signin_btn_wechat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signin_btn_guest) {
            // The device's secure-settings ID is the code for the guest login, with no user input
            // involved.
            String code = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            HttpMethods.getInstance().loginWithDevice(code, "android", "", loginSubscriber(this));
            return;
        }
        IWXAPI api = IApplication.getApplication().getmWxApi();
        // Without the WeChat app, no request is sent and only a toast is shown.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string travels with the request, and WeChat returns it in its reply.
        req.state = "zhuaba";
        api.sendReq(req);
    }

    /**
     * Keeps the token and the user of a successful reply and goes on as the launcher does. A
     * failure shows the server's error; the WeChat entry then closes.
     */
    public static Subscriber<LoginResult> loginSubscriber(final Activity activity) {
        return new Subscriber<LoginResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network or parse error takes the same path as a refusal from the server.
                fail(e.getMessage());
            }

            @Override
            public void onNext(LoginResult result) {
                if (!result.isSucceed()) {
                    fail(result.getError());
                    return;
                }
                // The session is kept in two places: preferences for later launches, where the
                // launcher checks the stored token, and UserManager for the running app.
                PreferenceManager preferences = PreferenceManager.getInstance();
                preferences.setToken(result.token);
                preferences.setUserId(result.user.id);
                preferences.setNickname(result.user.nickname);
                preferences.setAvatar(result.user.avatar);
                preferences.setIs_staff(result.user.is_staff);
                UserManager.setCurUser(result.user);
                SplashActivity.enter(activity);
            }

            private void fail(String error) {
                ToastUtils.showToast(error);
                // On failure only the WeChat entry screen closes; the sign-in screen stays open so
                // the user can try again.
                if (activity instanceof WXEntryActivity) {
                    activity.finish();
                }
            }
        };
    }
}
