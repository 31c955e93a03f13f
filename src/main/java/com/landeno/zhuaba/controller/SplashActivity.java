package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.GameManager;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.manager.UserManager;
import com.landeno.zhuaba.model.ConfigResult;
import com.landeno.zhuaba.utils.StringUtils;

import rx.Subscriber;

/**
 * Launcher: with a stored token it goes on to the home screen, otherwise to sign-in.
 */
public class SplashActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (StringUtils.isNotBlank(PreferenceManager.getInstance().token())) {
            enter(this);
        } else {
            open(this, SigninActivity.class);
        }
    }

    /**
     * Loads me.start, keeps it, starts the app-wide socket and the live login, then opens
     * MainActivity. Without a reply sign-in opens instead (a 401 has already done so).
     */
    public static void enter(final Activity activity) {
        HttpMethods.getInstance().getGameConfig(new Subscriber<ConfigResult>() {
            @Override
            public void onCompleted() {
                if (!activity.isFinishing()) {
                    open(activity, SigninActivity.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                onCompleted();
            }

            @Override
            public void onNext(ConfigResult result) {
                UserManager.setConfigResult(result);
                GameManager.getInstance().start(result.app);
                open(activity, MainActivity.class);
            }
        });
    }

    private static void open(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
