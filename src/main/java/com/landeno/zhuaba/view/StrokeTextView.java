/*
 * Draws the text twice: a second TextView built from the same attributes paints it as a stroke
 * outline, then this view fills it in on top.
 */
package com.landeno.zhuaba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Outlined text: the outline has the text colour given in the layout, the inside setInnerColor's.
 */
public class StrokeTextView extends TextView {

    private final TextView outline;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sharing attrs gives the outline the same text size, font and layout colour; it is never
        // added to a parent, only drawn by hand.
        outline = new TextView(context, attrs);
        outline.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outline.setBackground(null);
        outline.getPaint().setStyle(Paint.Style.STROKE);
        outline.getPaint().setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setInnerColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text, measure and layout are refreshed on every draw, so the outline follows changes to
        // the text and the size.
        outline.setText(getText());
        outline.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        outline.layout(0, 0, getWidth(), getHeight());
        outline.draw(canvas);
        // Drawing the fill last leaves only the outer half of the stroke visible around the
        // letters.
        super.onDraw(canvas);
    }
}
