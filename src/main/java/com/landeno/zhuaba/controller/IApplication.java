/*
 * Sets up shared services when the process starts and handles logout for the whole app. onCreate
 * reads a DEBUG_MODE flag from manifest meta-data, registers a local broadcast receiver,
 * initializes preferences and the game manager, sets up the live SDK only in the main process,
 * then the WX API, crash reporting and analytics, and finally fetches the app config to store
 * update details. The receiver answers a "login_out" action by clearing the stored user and token,
 * finishing every tracked activity and opening SigninActivity in a new task. A static reference to
 * the instance backs getApplication.
 */
package com.landeno.zhuaba.controller;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.landeno.zhuaba.base.BaseApplication;
import com.landeno.zhuaba.constant.AppConstants;
import com.landeno.zhuaba.manager.GameManager;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.manager.UserManager;
import com.landeno.zhuaba.model.AppConfig;
import com.landeno.zhuaba.utils.LiveMessageListener;
import com.landeno.zhuaba.utils.LogUtils;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import rx.Subscriber;

public class IApplication extends BaseApplication {

    /**
     * Set at the start of onCreate; getApplication returns null before that.
     */
    private static IApplication mApplication;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("login_out".equals(intent.getAction())) {
                LogUtils.e("接收登出广播");
                UserManager.deleteCurUserInfo();
                PreferenceManager.getInstance().setToken(null);
                // Every tracked activity that is not already finishing is finished, then the list
                // is emptied; the sign-in screen needs FLAG_ACTIVITY_NEW_TASK because it is
                // started from the application context rather than an activity.
                for (Activity activity : mAcitivitylist) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                mAcitivitylist.clear();
                Intent signinIntent = new Intent(getApplicationContext(), SigninActivity.class);
                signinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(signinIntent);
            }
        }
    };
    private IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        IApplication.mApplication = this;
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws here and the catch falls back to false; a missing
            // key also reads as false.
            AppConstants.isDebug = ai.metaData.getBoolean("DEBUG_MODE");
        } catch (Exception e) {
            AppConstants.isDebug = false;
            e.printStackTrace();
        }
        // The receiver is registered before the other setup, so a logout broadcast is handled from
        // the start.
        initBroadReceiver();
        // PreferenceManager must be initialized before initData, whose callbacks write to it.
        PreferenceManager.initialize(this);
        GameManager.initialize(this);
        // Only the main process sets up the live SDK; other processes of this app skip it.
        if (shouldInit()) {
            initLiveSDK();
        }
        registToWX();
        LeakCanary.install(this);
        // 初始化Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");


        // The config request runs last, after the preferences it writes to are ready.
        initData();
    }

    private void initData() {
        HttpMethods.getInstance().getAppCongig(new Subscriber<AppConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("getAppCongig error:" + e.getMessage());
                // A failed request resets the stored update details to version 0, an empty url,
                // download id 0 and force flag 0.
                PreferenceManager.getInstance().setLatestVersionCode(0);
                PreferenceManager.getInstance().setDownloadUrl("");
                PreferenceManager.getInstance().setDownloadId(0L);
                PreferenceManager.getInstance().setUpdateForce(0);
            }

            @Override
            public void onNext(AppConfig appConfig) {

                LogUtils.d(appConfig.getConfig().android.getVersion() + "/"
                        + appConfig.getConfig().android.getUrl() + "/" + appConfig.getConfig().android.getIsforce());
                // Stores the android section of the config: latest version code, download url and
                // force flag; the download id keeps its current value.
                PreferenceManager.getInstance().setLatestVersionCode(appConfig.getConfig().android.getVersion());
                PreferenceManager.getInstance().setDownloadUrl(appConfig.getConfig().android.getUrl());
                PreferenceManager.getInstance().setUpdateForce(appConfig.getConfig().android.getIsforce());

            }
        });
    }


    /**
     * Returns true only when a running process has this process's pid and is named exactly like
     * the package, which makes it the main process; for example a process named package:remote
     * returns false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns off SDK log printing and file writing, then initializes the SDK and registers the
     * shared live message listener.
     */
    private void initLiveSDK() {
        ILiveLog.setLogPrint(false);
        ILiveLog.setLogWrite(false);
        // SDK app id and account type placeholders
        ILiveSDK.getInstance().initSdk(this, 0, 0);
        ILVLiveManager.getInstance().init(new ILVLiveConfig()
                .setLiveMsgListener(LiveMessageListener.getInstance()));
    }

    private void initBroadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_out");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
        // it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    public static IApplication getApplication() {
        return IApplication.mApplication;
    }

    /**
     * Creates the API object and registers the same app id with it.
     */
    private void registToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Creates and registers the API on first use if it is still null.
     */
    public IWXAPI getmWxApi() {
        if (mWxApi == null) {
            registToWX();
        }
        return mWxApi;
    }
}
