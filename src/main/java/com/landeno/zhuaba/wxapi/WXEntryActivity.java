/*
 * Hands its launching intent to the application's WeChat API, which calls back onReq or onResp on
 * this activity. The activity finishes unless a successful auth response arrives. In that case the
 * response code goes to the server's WeChat login, with the sign-in screen's subscriber handling
 * the result.
 */
package com.landeno.zhuaba.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.landeno.zhuaba.controller.IApplication;
import com.landeno.zhuaba.controller.SigninActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where the WeChat app answers: the code of a granted sign-in request signs in here.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the API does not handle the intent, no callback follows, so the activity finishes
        // here.
        if (!IApplication.getApplication().getmWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HttpMethods.getInstance().loginWithWeixin(((SendAuth.Resp) resp).code, "android", SigninActivity.loginSubscriber(this));
        } else {
            finish();
        }
    }
}
