/*
 * Screen where the user enters a gift code and sends it to the server to be exchanged, while a
 * looping background track plays if the saved music setting allows it. onCreate binds the views
 * with ButterKnife, which sends taps on the close frame to closeSelf and on the commit button to
 * commit, then prepares the player. onResume and onPause start and pause the player, and onDestroy
 * stops and releases it. commit sends the text as typed; a successful reply shows a message and
 * closes the screen, and a failed reply with error text shows that text.
 */
package com.landeno.zhuaba.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.utils.ToastUtils;

import java.io.IOException;

import rx.Subscriber;

public class ExchangeActivity extends BaseTitleBarActivity {
    @BindView(R.id.fl_close_exchange)
    FrameLayout close;
    @BindView(R.id.exchange_edit_code)
    EditText mEditCode;

    /**
     * Set to this in onCreate and used only as the context for the toast in the empty-code branch
     * of commit.
     */
    private ActivityHost mActivity;
    /**
     * Created in onCreate and released in onDestroy; every use below checks it for null first.
     */
    private MediaPlayer mMediaPlayer;
    private String mInviteCode;
    /**
     * False until the first onResume, so a pause before any resume leaves the player alone.
     */
    private boolean needPlayMusic;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchage);
        // Must come after setContentView, because binding finds the annotated views and click
        // targets in the layout that call inflated.
        ButterKnife.bind(this);
        mActivity = this;
        initMediaPlayer();


    }

    private void initMediaPlayer() {
        // Addresses the raw track by its resource id inside this app's package, the
        // android.resource URI form that setDataSource accepts together with a Context.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setLooping(true);
            // prepare is synchronous, so the track is loaded on the main thread during onCreate;
            // because looping is set first, playback restarts at the end instead of stopping.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The setting is read again on every resume, so a change made on another screen takes
        // effect on return. pause is gated on this same flag.
        needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
        if (mMediaPlayer != null && needPlayMusic) {
            mMediaPlayer.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null && needPlayMusic) {
            mMediaPlayer.pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            // stop and then release free the native player; the field still holds the released
            // object, so nothing may use it after onDestroy.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.fl_close_exchange)
    public void closeSelf() {
        finish();
    }

    @OnClick(R.id.exchange_bt_commit)
    public void commit() {
        // TextUtils.isEmpty rejects only null or zero length, so a code made of spaces is still
        // sent.
        String giftCode = mEditCode.getText().toString();
        if (!TextUtils.isEmpty(giftCode)) {
            // The request is asynchronous and its only result handling is in onNext; onCompleted
            // and onError do nothing, so on a network failure the screen stays open.
            HttpMethods.getInstance().exchangeGiftCode(new Subscriber<HttpResult>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onNext(HttpResult httpResult) {
                    // On success the toast shows the success string followed by the reply's error
                    // text, then the screen closes; a failed reply with missing or empty error
                    // text shows nothing.
                    if (httpResult != null && httpResult.isSucceed()) {
                        ToastUtils.showToast(getResources().getString(R.string.exchange_string_success) + httpResult.getError());
                        finish();
                    } else if (httpResult != null && !TextUtils.isEmpty(httpResult.getError())) {
                        ToastUtils.showToast(httpResult.getError());
                    }
                }
            }, giftCode);
        } else {
            // 提示
            ToastUtils.showToast(mActivity, getString(R.string.exchange_string_code_hint));
        }
    }
}
