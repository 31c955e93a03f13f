/*
 * Reacts to the system download-complete broadcast for the one download whose id is stored in
 * preferences. A failed download is removed from DownloadManager. A successful one clears the
 * stored version, URL, id and force flag, then opens the package installer on the saved APK file.
 * installAPk picks a content URI or a file URI depending on the Android version.
 */
package com.landeno.zhuaba.controller;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.utils.DownloadHelper;

import java.io.File;

/**
 * 广播接收器，实现安装apk的功能
 */

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // A negative stored id skips the query entirely.
            if (PreferenceManager.getInstance().DownLoadId() >= 0) {
                long downId = PreferenceManager.getInstance().DownLoadId();
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downId);
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = dManager.query(query);
                // With no row for the id, nothing is done apart from closing the cursor.
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_FAILED) {
                        dManager.remove(downId);
                    } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        /*
                         * 下载完成后，清除保存的版本号、下载地址和下载Id。
                         */
                        PreferenceManager.getInstance().setLatestVersionCode(0);
                        PreferenceManager.getInstance().setDownloadUrl("");
                        PreferenceManager.getInstance().setDownloadId(0l);
                        PreferenceManager.getInstance().setUpdateForce(0);
                        // The installer starts only when the helper reports a path for the APK
                        // name; a null path leaves the preferences cleared without installing
                        // anything.
                        if (DownloadHelper.getInstance(IApplication.getApplication()).getDownloadPath("zhuaba.apk") != null) {
                            installAPk(context, new File(DownloadHelper.getInstance(IApplication.getApplication()).getDownloadPath("zhuaba.apk")));
                        }
                    }
                }
                c.close();
            }
        }
    }


    private void installAPk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uriForFile;
        // From API 24 a file URI handed to another app throws, so the file is shared through the
        // FileProvider with a temporary read grant instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判读版本是否在7.0以上  Build.VERSION.SDK_INT是一个判断当前系统大于某版本  Build.VERSION_CODES.N为7.0版本
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            uriForFile = FileProvider.getUriForFile(context, "com.landeno.zhuaba.fileProvider", file);
            //  给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uriForFile = Uri.fromFile(file);
        }
        // The APK MIME type is what lets the system package installer take this intent.
        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
