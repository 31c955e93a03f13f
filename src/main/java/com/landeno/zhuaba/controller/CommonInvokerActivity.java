/*
 * Entry screen for app deep links. It reads the incoming URI; if a login token is saved it opens
 * the screen matched by handleScheme, and otherwise it sends the user to the splash screen. Either
 * way this activity finishes at once, so it never stays in the back stack.
 */
package com.landeno.zhuaba.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.utils.StringUtils;

/**
 *
 * 用于处理通过 scheme 唤起应用时，跳转的页面。
 */

public class CommonInvokerActivity extends ActivityHost {

    /**
     * Matching below uses substring tests, so a link with extra path or query text after one of
     * these prefixes still matches.
     */
    public final static String SCHEME_INVITE_CODE = "zhuaba://links.studio.example/invite_code";                    // 用于处理跳转到邀请好友页面
    public final static String SCHEME_EXCHANGE_CODE = "zhuaba://links.studio.example/exchange";                    // 用于处理兑换码
    public final static String SCHEME_BASE = "zhuaba://links.studio.example/";
    public final static String SCHEME_SIGNIN = "zhuaba://links.studio.example/signin";

    public final static String SCHEME_USER = "wawaji://machine.shop.example/user/";
    public final static String SCHEME_PRODUCT_ORDER_ITEM = "wawaji://machine.shop.example/product-order-item";
    public final static String SCHEME_PRODUCT_ORDER_ITEM_REQUEST_SHIPPING = "wawaji://machine.shop.example/product-order-item?action=request-shipping";
    public final static String SCHEME_PRODUCT_ORDER_ITEM_EXCHANGE_TO_COIN = "wawaji://machine.shop.example/product-order-item?action=exchange-to-coin";
    public final static String SCHEME_NOTIFICATIONCENTER = "wawaji://machine.shop.example/notificationCenter";
    public final static String SCHEME_WALLET = "wawaji://machine.shop.example/wallet";
    public final static String SCHEME_FEEDBACK = "wawaji://machine.shop.example/feedback";
    public final static String SCHEME_SESSION = "wawaji://machine.shop.example/session/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTranslucentStatus();

        // A launch without data has nothing to route and closes immediately.
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }

        // 已登录，才处理SCHEME
        if (StringUtils.isNotBlank(PreferenceManager.getInstance().token())) {
            // A link no screen takes opens nothing; this screen closes all the same.
            handleScheme(data);
            finish();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

    }


    /**
     * Tests the prefixes in a fixed order and starts the first match; it returns false when none
     * matches, a result onCreate ignores.
     */
    private boolean handleScheme(Uri data) {
        boolean handled = true;
        String url = data.toString();
        // A link containing several of these prefixes opens only the first one in this order.
        if (url.contains(SCHEME_SIGNIN)) {
            Intent intent = new Intent(this, QiandaoActivity.class);
            startActivity(intent);
        } else if (url.contains(SCHEME_INVITE_CODE)) {
            Intent intent = new Intent(this, InviteActivity.class);
            startActivity(intent);
        } else if (url.contains(SCHEME_EXCHANGE_CODE)) {
            Intent intent = new Intent(this, ExchangeActivity.class);
            startActivity(intent);
        } else if(url.contains(SCHEME_WALLET)){
            Intent intent = new Intent(this,SettingMoneyActivity.class);
            startActivity(intent);
        }else if(url.contains(SCHEME_FEEDBACK)){
            Intent intent = new Intent(this,FeedBackActivity.class);
            startActivity(intent);
        }else if (url.contains(SCHEME_SESSION)){
            Intent intent = new Intent(this,DollDealActivity.class);
            intent.putExtra("game_id", Integer.parseInt(data.getLastPathSegment()));
            startActivity(intent);
        } else {
            handled = false;
        }

        return handled;
    }

}
