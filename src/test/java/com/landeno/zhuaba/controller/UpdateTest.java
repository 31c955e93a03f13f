/*
 * Checks the update prompt that MainActivity shows when StandInServer reports app version code
 * 202, and the DownloadManager flow after it. home waits for that version to reach
 * PreferenceManager, opens home and asserts the prompt. accept presses the right button and
 * returns the shadow of the queued request. finished sets the request's status and sends the
 * completion broadcast. A successful download must start an installer and reset the stored
 * version, URL and download id. A failed one must drop the request and keep the version.
 */
package com.landeno.zhuaba.controller;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.server.StandInServer;
import com.landeno.zhuaba.utils.DownloadHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {
    /**
     * Shared by the helpers for the download service and for intents the app started.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Set before any app of this class starts, so IApplication's own app.config fetch sees it. */
    @BeforeClass
    public static void newerVersion() {
        // 202 is the version code home() waits for.
        StandInServer.setAppVersion(202, 1);
    }

    /** DownloadHelper keeps the context of the app that first used it; this test's app downloads. */
    @Before
    public void downloadsOfThisApp() throws Exception {
        // The field helper clears the static singleton by reflection, so the next use builds it
        // with this test's application; otherwise downloads could go to an earlier test's app and
        // downloads() would see none.
        field(DownloadHelper.class, "instance").set(null, null);
    }

    MainActivity home() {
        // The version fetch runs asynchronously at app start, so home is opened only after the new
        // code is stored.
        waitFor(() -> PreferenceManager.getInstance().LatestVersionCode() == 202);
        signIn(1001);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.app_update_msg), text(dialog.getWindow().getDecorView(), R.id.comm_dialog_message));
        return home;
    }

    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    ShadowDownloadManager.ShadowRequest accept() {
        home();
        // The right button accepts; the left one declines, as decliningAForcedUpdateClosesHome
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_right_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The download id saved in preferences must name a request the manager really holds.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(PreferenceManager.getInstance().DownLoadId()));
        assertEquals(StandInServer.BASE + "/page/app.apk", request.getUri().toString());
        return request;
    }

    void finished(ShadowDownloadManager.ShadowRequest request, int status) {
        request.setStatus(status);
        // The broadcast carries the request id so the app can match it against its stored
        // DownLoadId; idle runs the receiver.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idle();
    }

    @Test
    public void acceptingDownloadsAndInstallsTheUpdate() throws Exception {
        ShadowDownloadManager.ShadowRequest request = accept();
        // the system fetches the file
        byte[] apk = new OkHttpClient().newCall(new Request.Builder().url(request.getUri().toString()).build()).execute().body().bytes();
        Files.write(new File(request.getDestination().getPath()).toPath(), apk);
        finished(request, DownloadManager.STATUS_SUCCESSFUL);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered through a FileProvider content URI, not a file path.
        assertEquals("content://com.landeno.zhuaba.fileProvider/files_download/zhuaba.apk", install.getData().toString());
        // All three stored update values go back to their defaults once the install is started.
        assertEquals(0, PreferenceManager.getInstance().LatestVersionCode());
        assertEquals("", PreferenceManager.getInstance().LatestDownloadUrl());
        assertEquals(0L, PreferenceManager.getInstance().DownLoadId());
    }

    @Test
    public void aFailedDownloadIsDropped() {
        finished(accept(), DownloadManager.STATUS_FAILED);
        // The failed request is removed from the manager.
        assertEquals(0, downloads().getRequestCount());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The stored version code stays at 202.
        assertEquals(202, PreferenceManager.getInstance().LatestVersionCode());
    }

    @Test
    public void decliningAForcedUpdateClosesHome() {
        MainActivity home = home();
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_left_btn).performClick();
        // Declining finishes home, and no download is queued.
        assertTrue(home.isFinishing());
        assertEquals(0, downloads().getRequestCount());
    }
}
