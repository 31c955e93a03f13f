/*
 * Builds the settings screen: switch bars for sound effects and background music, bars that open
 * the record, feedback and about screens, and a logout button. Switch states are loaded from and
 * saved to PreferenceManager. The music switch also starts or pauses a looping MediaPlayer created
 * in onCreate. needPlayMusic is shared by the lifecycle callbacks and onSwitchChange, so start,
 * pause and stop follow the current setting. Staff users get a title-bar menu that opens a
 * developer screen.
 */
package com.landeno.zhuaba.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.manager.UserManager;
import com.landeno.zhuaba.view.CommDialog;
import com.landeno.zhuaba.view.CommFuctionEntryBar;

import java.io.IOException;

public class SettingActivity extends BaseTitleBarActivity implements CommFuctionEntryBar.OnSwitchChangeListener {
    @BindView(R.id.settings_sound_effect)
    CommFuctionEntryBar settingsSoundEffect;
    @BindView(R.id.settings_background_music)
    CommFuctionEntryBar settingsBackgroundMusic;
    @BindView(R.id.settings_logout)
    TextView settingsLogout;

    /**
     * Mirrors the background-music preference. It is reread in every onResume and updated when the
     * music switch changes, and it gates start, pause and stop of the player.
     */
    private boolean needPlayMusic;
    /**
     * Null when preparation failed; every use checks for null first.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        init();
        initMediaPlayer();
    }

    /**
     * Loads the bundled raw resource through an android.resource URI and prepares it
     * synchronously, so the player can start as soon as onResume runs.
     */
    private void initMediaPlayer() {
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(SettingActivity.this, uri);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // An unprepared player could not start or pause later: the screen goes without music.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the preference here rather than once in onCreate picks up a value changed while
        // this screen was paused.
        needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
        if (mMediaPlayer != null && needPlayMusic) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only when music is enabled mirrors the start in onResume; needPlayMusic holds
        // either that state or the latest switch value.
        if (mMediaPlayer != null && needPlayMusic) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            // release runs whether or not music was enabled, so the prepared player is freed in
            // every case.
            if (needPlayMusic) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
    }

    private void init() {
        settingsBackgroundMusic.setSwitch(PreferenceManager.getInstance().getSettingBackgroundMusic());
        settingsSoundEffect.setSwitch(PreferenceManager.getInstance().getSettingSoundEffect());
        settingsBackgroundMusic.setOnSwitchChangeListener(this);
        settingsSoundEffect.setOnSwitchChangeListener(this);

        // While no config or user is loaded, the menu keeps whatever visibility the base class
        // gave it. A staff flag of 1 shows the developer menu; any other value hides it.
        if (UserManager.getConfigResult() != null &&
                UserManager.getConfigResult().getUser() != null) {
            /**
             * 开发者模式
             */
            if (UserManager.getConfigResult().getUser().getIs_staff() == 1) {
                titleBarView.setMenuVisible(View.VISIBLE);
                titleBarView.setMenuText(getString(R.string.developer));
            } else {
                titleBarView.setMenuVisible(View.GONE);
            }
        }
    }

    /**
     * 钻石记录
     */
    @OnClick(R.id.diamond_bar)
    public void diamondBarClick() {
        startActivity(new Intent(this, SettingDiamondActivity.class));
    }

    /**
     * 娃娃币记录
     */
    @OnClick(R.id.money_bar)
    public void moneyBarClick() {
        startActivity(new Intent(this, SettingMoneyActivity.class));
    }

    /**
     * 抓取记录
     */
    @OnClick(R.id.scratch_record_bar)
    public void scratchRecordClick() {
        startActivity(new Intent(this, ScratchRecordActivity.class));
    }

    /**
     * 问题与反馈
     */
    @OnClick(R.id.feedback_bar)
    public void feedbackBarClick() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.about_bar)
    public void aboutClick() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * 赠送记录或收到记录
     */
    @OnClick({R.id.settings_give_record, R.id.settings_receive_record})
    void Click(View view) {
        // Both buttons open the same record screen; only the RECORD_TYPE extra tells it whether to
        // list given or received dolls.
        Intent intent = new Intent(SettingActivity.this, GiveOrReceiveRecordActivity.class);
        switch (view.getId()) {
            case R.id.settings_give_record:
                intent.putExtra(GiveOrReceiveRecordActivity.RECORD_TYPE, GiveOrReceiveRecordActivity.GIVE_DOLL);
                break;
            case R.id.settings_receive_record:
                intent.putExtra(GiveOrReceiveRecordActivity.RECORD_TYPE, GiveOrReceiveRecordActivity.RECEIVED_DOLL);
                break;
        }
        startActivity(intent);
    }

    @OnClick(R.id.settings_logout)
    public void logoutBarClick() {
        // commDialog and cancelDialog come from the base activity. Tapping outside does not
        // dismiss this dialog, so the buttons are the way to close it.
        commDialog = new CommDialog(this, this.getString(R.string.login_out), false);
        commDialog.setCanceledOnTouchOutside(false);
        commDialog.show();
        commDialog.setLeftButtonText(this.getString(R.string.comm_tips_cancel));
        commDialog.setRightButtonText(this.getString(R.string.comm_tips_confirm));
        commDialog.setLeftButtonPositive(false);
        commDialog.setRightButtonPositive(true);
        commDialog.setRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming only sends a local "login_out" broadcast; the logout itself is left
                // to whatever receiver in this process listens for that action.
                Intent exit_app = new Intent("login_out");
                android.support.v4.content.LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(exit_app);
                cancelDialog(false);
            }
        });

        commDialog.setLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cancelDialog(true);
            }
        });
    }

    @Override
    public void onSwitchChange(View view, boolean state) {
        switch (view.getId()) {
            case R.id.settings_sound_effect:
                PreferenceManager.getInstance().setSettingSoundEffect(state);
                break;
            case R.id.settings_background_music:
                PreferenceManager.getInstance().setSettingBackgroundMusic(state);
                // Updated here too, so onPause and onDestroy handle the player by the new switch
                // value before the next onResume rereads it.
                needPlayMusic = state;
                /**
                 * 播放或者暂停背景音乐
                 */
                if (state) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }
                } else {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                    }
                }
                break;
        }
    }

    /**
     * 开发者界面
     */
    @Override
    public void menuListener(View view) {
        // init shows this menu only for staff users; the base handler runs before the developer
        // screen opens.
        super.menuListener(view);
        startActivity(new Intent(SettingActivity.this, DeveloperActivity.class));
    }
}
