/*
 * Gives every RecyclerView item a fixed 10-pixel gap on the left and right and none above or
 * below.
 */
package com.landeno.zhuaba.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(10, 0, 10, 0);
    }
}
