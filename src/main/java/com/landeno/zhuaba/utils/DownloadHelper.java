/*
 * A lazily made singleton that holds the application context, so a passed activity is not kept.
 * startDownload hands a request to DownloadManager and returns its id; getDownloadPath then finds
 * the file by name in the same folder.
 */
package com.landeno.zhuaba.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Downloads files with the system DownloadManager into the app's external Download folder.
 */
public class DownloadHelper {

    private static DownloadHelper instance;
    private final Context context;

    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    public long startDownload(String url, String title, String description, String fileName) {
        // Deletes any earlier file of that name first, so an old copy is not mistaken for this
        // download.
        new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription(description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        // The returned id identifies this download in later DownloadManager queries.
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * The downloaded file's path, or null when it is not there.
     */
    public String getDownloadPath(String fileName) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
