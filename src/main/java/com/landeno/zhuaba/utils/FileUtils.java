/*
 * Resolves where game videos are kept and reports file sizes.
 */
package com.landeno.zhuaba.utils;

import android.os.Environment;

import com.landeno.zhuaba.base.BaseApplication;

import java.io.File;

public class FileUtils {

    /**
     * The app's own folder for recorded game videos, ending in a separator.
     */
    public static String getSaveVideoDirectory() {
        File dir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // External storage can be unavailable; internal files/video is used then.
        if (dir == null) {
            dir = new File(BaseApplication.getInstance().getFilesDir(), "video");
        }
        // Creates the folder when needed, so the recorder and the uploader can use the path at
        // once.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static long getFileSize(File file) {
        return file.length();
    }
}
