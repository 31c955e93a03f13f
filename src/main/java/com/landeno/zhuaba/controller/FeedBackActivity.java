/*
 * Feedback screen that sets its title bar text and plays the looping background track while it is
 * in the foreground, if the saved music setting allows it. onCreate prepares the player, and
 * onResume reads the setting and starts playback when it is on. onPause pauses under the same
 * flag, and onDestroy stops and releases the player.
 */
package com.landeno.zhuaba.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.PreferenceManager;

import java.io.IOException;

/**
 * 问题反馈界面
 */
public class FeedBackActivity extends BaseTitleBarActivity {

    private MediaPlayer mMediaPlayer;
    /**
     * False until the first onResume, so nothing is paused before the setting has been read.
     */
    private boolean needPlayMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        titleBarView.setTitleName(getString(R.string.settings_feedback));
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        // Same looping raw track and setup as the other screens in this package; prepare blocks
        // until the track is ready.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(this, uri);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume. pause also tests this flag, so it acts on the value from the
        // most recent resume.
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
            // Stopped and then released; the field keeps the released object, so no call may reach
            // it after onDestroy.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }
}
