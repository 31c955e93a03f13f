/*
 * Opens a URL string with whatever activity handles ACTION_VIEW for it, returning true when one
 * started and false for a null URL or when no activity matches, since that exception is caught.
 */
package com.landeno.zhuaba.manager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.landeno.zhuaba.controller.IApplication;

public class GlobalRouter {

    public static boolean handle(String url) {
        if (url == null) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Started from the application context, outside any activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IApplication.getApplication().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {

        }

        return false;
    }
}
