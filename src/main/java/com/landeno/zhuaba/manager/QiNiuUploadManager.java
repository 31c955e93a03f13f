package com.landeno.zhuaba.manager;

import com.landeno.zhuaba.cache.ScreenRecordDao;
import com.landeno.zhuaba.controller.IApplication;
import com.landeno.zhuaba.utils.FileUtils;
import com.landeno.zhuaba.utils.LogUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

/**
 * Uploads a game's screen recording (<video directory><id>.mp4) to Qiniu storage.
 */
public class QiNiuUploadManager {
    /**
     * The Qiniu upload host, reached over plain http (port 80).
     */
    public static final String UPLOAD_HOST = "upload.qiniu.example";
    private static final UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .zone(new FixedZone(new String[]{UPLOAD_HOST})).useHttps(false).build());

    public void upLoadVideo(int id, UpCompletionHandler handler, String token) {
        if (handler == null) {
            // A finished upload removes the game's row, so the next start does not send it again.
            handler = (key, info, response) -> {
                LogUtils.d("upload " + key + ": " + info);
                if (info.isOK()) {
                    ScreenRecordDao.getInstance(IApplication.getApplication()).delete(String.valueOf(id));
                }
            };
        }
        uploadManager.put(FileUtils.getSaveVideoDirectory() + id + ".mp4", id + ".mp4", token, handler, null);
    }
}
