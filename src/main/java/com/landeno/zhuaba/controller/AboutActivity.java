/*
 * Shows the about screen: it sets the title and the version text, offers two entry bars that rate
 * the app or open the user-protocol web page, and loops a bundled background track while the
 * screen is visible. onCreate binds the views and prepares the player. onResume reads the
 * background-music preference and starts playback only when it is on. onPause pauses under the
 * same stored flag, and onDestroy stops and releases the player.
 */
package com.landeno.zhuaba.controller;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.base.CommWebActivity;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.utils.AppUtils;
import com.landeno.zhuaba.utils.DeviceUtils;
import com.landeno.zhuaba.view.CommFuctionEntryBar;
import com.landeno.zhuaba.view.TitleBarView;

import java.io.IOException;

/**
 * 关于界面
 */

public class AboutActivity extends BaseTitleBarActivity {
    @BindView(R.id.common_title_bar)
    TitleBarView titleBar;

    @BindView(R.id.setting_app_logo)
    ImageView settingAppLogo;
    @BindView(R.id.setting_company_name)
    TextView settingCompanyName;
    @BindView(R.id.setting_app_version)
    TextView settingAppVersion;
    @BindView(R.id.about_assess_score)
    CommFuctionEntryBar aboutAssessScore;
    @BindView(R.id.about_user_protocol)
    CommFuctionEntryBar userProtocol;

    private MediaPlayer mMediaPlayer;
    /**
     * Captured in onResume so that onPause pauses only when that resume's setting allowed
     * playback.
     */
    private boolean needPlayMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        titleBarView.setTitleName(getString(R.string.settings_about));
        settingAppVersion.setText("Version " + DeviceUtils.getCurrentVersionName(getApplicationContext()));
        initMediaPlayer();
    }


    private void initMediaPlayer() {
        // Builds an android.resource URI from the package name and the raw resource id, so
        // MediaPlayer can read the bundled track through setDataSource(Context, Uri).
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setLooping(true);
            // prepare() blocks until the player is ready, so onResume can call start() directly;
            // an IOException is only printed, which leaves the player unprepared.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference is re-read on every resume, so a change made on another screen takes
        // effect on return.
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
            // After release the native player is freed and this instance cannot be used again,
            // which is why this only happens in onDestroy.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }



    @OnClick(R.id.about_assess_score)
    public void assessScoreOnClick() {
        AppUtils.toScore(getApplicationContext(),getString(R.string.app_score_no_market));
    }


    @OnClick(R.id.about_user_protocol)
    public void userProtocolOnClick() {
        // CommWebActivity receives the page address under "web_url" and its title under
        // "web_title".
        Intent intent = new Intent(this, CommWebActivity.class);
        intent.putExtra("web_url","http://terms.example/privacy_terms_zhb.html");
        intent.putExtra("web_title", getString(R.string.user_Protocol));
        startActivity(intent);
    }
}
