/*
 * Daily sign-in screen that fetches the sign-in status, marks each reward day in a grid and lets
 * the user claim today's reward. updateView is the hub: it stores the server's day counter, sets
 * the button state and assigns per-entry flags. signin later reads the reward at index days-1 from
 * that list. A looping background track plays only while the activity is resumed and the music
 * setting is on.
 */
package com.landeno.zhuaba.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.QiandaoAdapter;
import com.landeno.zhuaba.adapter.SpacingItemDecoration;
import com.landeno.zhuaba.base.ActivityHost;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.HttpResult;
import com.landeno.zhuaba.model.SigninStatusResult;
import com.landeno.zhuaba.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import rx.Subscriber;

public class QiandaoActivity extends BaseTitleBarActivity {
    private QiandaoAdapter mQiandaoAdapter;
    /**
     * Null until the status reply reaches updateView; signin checks for this.
     */
    private List<SigninStatusResult.SigninSettings> mListData;
    /**
     * Day counter from the server, used in signin as a 1-based index into mListData.
     */
    private int days;
    private ActivityHost mActivity;
    private MediaPlayer mMediaPlayer;
    /**
     * Read in onResume so that onPause only pauses when onResume actually started playback.
     */
    private boolean needPlayMusic;

    @BindView(R.id.rv_qiandao)
    RecyclerView mQiandaoView;
    @BindView(R.id.fl_close_signin)
    FrameLayout close;
    @BindView(R.id.signin_button)
    TextView mSigninBt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);
        ButterKnife.bind(this);
        mActivity = this;

        // Twelve columns, so a span of 3 puts four items in a row and a span of 4 puts three in a
        // row.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 4;
                }
                return 3;
            }
        });
        mQiandaoView.setLayoutManager(manager);

        // mListData is still null here, so the adapter starts empty until updateView calls
        // setNewData.
        mQiandaoAdapter = new QiandaoAdapter(R.layout.item_qiandao, mListData);
        mQiandaoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The first four items take 3 of 12 columns and the rest take 4. Seven entries,
                // for example, fill one row of four and then one row of three.
                return (position < 4) ? 3 : 4;
            }
        });
        mQiandaoView.addItemDecoration(new SpacingItemDecoration());
        mQiandaoView.setAdapter(mQiandaoAdapter);
        getSignInData();
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        // Points at the raw resource inside the app package.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setLooping(true);
            // Prepared synchronously, so start() in onResume can play at once.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a change to the music setting takes effect the next time
        // the screen returns.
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
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    private void getSignInData() {
        // Errors and completion are ignored; only a delivered result updates the screen.
        HttpMethods.getInstance().getSigninStatus(new Subscriber<SigninStatusResult>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(SigninStatusResult signinStatusResult) {
                updateView(signinStatusResult);
            }
        });
    }

    private void updateView(SigninStatusResult result) {
        days = result.days;
        // A status of 1 means today is already claimed, so the button shows the done text and
        // stops taking taps.
        if (result.status == 1) {
            mSigninBt.setText(R.string.activities_signin_done_bt);
            mSigninBt.setClickable(false);
        } else {
            mSigninBt.setText(R.string.activities_signin_bt);
            mSigninBt.setClickable(true);
        }
        mListData = result.signin_settings;
        // For days=3 and status 0: days 1 and 2 get ishigh false; day 3 gets today true and ishigh
        // true; days 4 and later get ishigh true. With status 1, day 3 gets ishigh false.
        for (int i = 0; i < mListData.size(); i++) {
            // Cleared on every entry first, so only the entry whose day equals days ends up marked
            // as today.
            mListData.get(i).today = false;
            if (days > mListData.get(i).day) {
                mListData.get(i).ishigh = false;
            }else if(days == mListData.get(i).day) {
                if (result.status == 0) {
                    mListData.get(i).ishigh = true;
                } else {
                    mListData.get(i).ishigh = false;
                }
                mListData.get(i).today = true;
            } else {
                mListData.get(i).ishigh = true;
            }
        }
        mQiandaoAdapter.setNewData(mListData);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.fl_close_signin)
    public void closeSelf() {
        finish();
    }

    @OnClick(R.id.signin_button)
    public void signin() {
        // Requires days between 1 and the list size, and the list ordered by day from 1; otherwise
        // get() throws. Without a status reply (not yet arrived, or failed) there is no list and
        // the tap does nothing.
        if (mListData == null) return;
        // Today's coin type and amount are sent with the sign-in request.
        int coin_type = mListData.get(days-1).coin_type;
        int amount = mListData.get(days-1).amount;
        HttpMethods.getInstance().doSignin(coin_type, amount, new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // A successful reply shows the server's message text, while a failed reply shows
                // it only when the text is non-empty.
                if (httpResult != null && httpResult.isSucceed()) {

                    ToastUtils.showToast(mActivity, httpResult.getError());
                } else if(httpResult != null && !TextUtils.isEmpty(httpResult.getError())){
                    ToastUtils.showToast(httpResult.getError());
                }
                // A code of 0 applies the same display state as status 1 in updateView: today's
                // cell is set to ishigh false, that cell is redrawn and the button is disabled.
                if (httpResult.getCode() == 0) {
                    mListData.get(days - 1).ishigh = false;
                    mQiandaoAdapter.notifyItemChanged(days - 1, mListData.get(days - 1));
                    mSigninBt.setText(R.string.activities_signin_done_bt);
                    mSigninBt.setClickable(false);
                }
            }
        });
    }
}
