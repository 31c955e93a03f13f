/*
 * Toasts are made directly when the call is already on the main thread, and otherwise posted to it
 * through a Handler on the main looper. The one-argument form uses the application instance as its
 * context.
 */
package com.landeno.zhuaba.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.landeno.zhuaba.base.BaseApplication;

/**
 * Shows a short toast on the main thread, whatever thread asks for it.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        showToast(BaseApplication.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // The lambda captures context and msg, so the toast shows later with the values passed
            // now.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
