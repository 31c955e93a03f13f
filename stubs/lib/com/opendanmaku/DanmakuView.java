// Stand-in for the open danmaku library's DanmakuView: draws the added texts moving across the view in a few lanes.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends View {
    private static final int LANES = 5;
    private final List<DanmakuItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean shown;
    private int nextLane;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    public void addItem(DanmakuItem item) {
        item.lane = nextLane++ % LANES;
        items.add(item);
        invalidate();
    }

    public void show() {
        shown = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown) {
            return;
        }
        float laneHeight = getHeight() / (float) LANES;
        for (Iterator<DanmakuItem> it = items.iterator(); it.hasNext(); ) {
            DanmakuItem item = it.next();
            canvas.drawText(item.text, item.x, laneHeight * item.lane + paint.getTextSize(), paint);
            item.x -= 3 * density * item.speedFactor;
            if (item.x + paint.measureText(item.text) < 0) {
                it.remove();
            }
        }
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
