/*
 * An image view that draws a white stroke arc over its image, sweeping clockwise from the top by
 * the fraction given to setPercentage.
 */
package com.landeno.zhuaba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The catch button: a ring around it shows the part of the game time that is left.
 */
public class CountdownView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percentage;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setPercentage(float percentage) {
        // Expected as a fraction: 0.25 sweeps 90 degrees and 1 a full ring; each call redraws.
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring's outer edge on the view's bounds instead of
        // clipping it.
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // -90 starts the arc at twelve o'clock, because angle 0 is three o'clock.
        canvas.drawArc(rect, -90, 360 * percentage, false, paint);
    }
}
