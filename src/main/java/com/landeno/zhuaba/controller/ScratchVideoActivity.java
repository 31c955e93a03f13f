/*
 * Plays a video from the URL extra as soon as the screen opens, and replays it from the start when
 * the play button is tapped.
 */
package com.landeno.zhuaba.controller;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landeno.zhuaba.R;
import com.landeno.zhuaba.base.BaseTitleBarActivity;

/**
 * Plays the game video of the "video_url" extra; the play button plays it again.
 */
public class ScratchVideoActivity extends BaseTitleBarActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_video);
        // This bind wires the @OnClick method below to the play button.
        ButterKnife.bind(this);
        videoView = findViewById(R.id.scratch_video_view);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        videoView.start();
    }

    @OnClick(R.id.scratch_video_btn_play)
    public void onClick(View view) {
        // Seeking to 0 first makes a tap restart the video rather than resume it.
        videoView.seekTo(0);
        videoView.start();
    }
}
