/*
 * Static view helpers: a background setter that picks the right call for the API level, a tap
 * throttle built on one shared lastClickTime, and a margin setter that takes pixels or dp. Both
 * isFastDoubleClick forms read and write that same timestamp.
 */
package com.landeno.zhuaba.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Time of the last accepted click; it starts at 0, so the first call always passes.
     */
    private static long lastClickTime;
    private ViewUtils() {
    }


    @SuppressLint("NewApi")
    public static void setBackground(View view, Drawable drawable) {
        // setBackground exists only from API 16, so older releases fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static boolean isFastDoubleClick() {
        LogUtils.d("Do not touch that fast !!! ");
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: with a 300 ms limit, calls at 1000 and 1200 give timeD 200, so the second
        // returns true; a timeD of 0 or less is accepted.
        if (timeD > 0 && timeD < android.view.ViewConfiguration.getDoubleTapTimeout()) {
            return true;
        }
        // Rejected taps leave the timestamp unchanged, so a burst of taps does not extend the
        // block.
        lastClickTime = time;
        return false;
    }

    public static boolean isFastDoubleClick(long interval) {
        LogUtils.d("Do not touch that fast !!! ");
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > 0 && timeD < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static ViewGroup.LayoutParams setViewMargin(View view, boolean isDp, int left, int right, int top, int bottom) {
        if (view == null)
            return null;
        ViewGroup.LayoutParams elp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams lp = null;
        if (elp instanceof ViewGroup.MarginLayoutParams) {
            lp = (ViewGroup.MarginLayoutParams) elp;
        } else {
            lp = new ViewGroup.MarginLayoutParams(elp);
        }
        if (isDp) {
            left = ScreenUtils.dp2px(left);
            right = ScreenUtils.dp2px(right);
            top = ScreenUtils.dp2px(top);
            bottom = ScreenUtils.dp2px(bottom);
        }
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
        view.requestLayout();
        return lp;
    }
}
