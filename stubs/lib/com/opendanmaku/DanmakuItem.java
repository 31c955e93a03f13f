// Stand-in for the open danmaku library's DanmakuItem: one text that moves leftwards from startX.
package com.opendanmaku;

import android.content.Context;

public class DanmakuItem {
    final String text;
    float x;
    float speedFactor = 1f;
    int lane;

    public DanmakuItem(Context context, String text, int startX) {
        this.text = text;
        this.x = startX;
    }

    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }
}
