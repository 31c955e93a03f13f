// Stand-in for the Tencent iLive SDK's video view: render() reports on the main thread that the stream has video and its first frame.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ILiveRootView extends View {
    private VideoListener videoListener;
    private Runnable pending;

    public ILiveRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoOrientation(boolean autoOrientation) {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void render(final String identifier, final int srcType) {
        closeVideo();
        pending = new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onHasVideo(identifier, srcType);
                    videoListener.onFirstFrameRecved(getWidth(), getHeight(), 0, identifier);
                }
            }
        };
        post(pending);
    }

    public void closeVideo() {
        removeCallbacks(pending);
    }
}
