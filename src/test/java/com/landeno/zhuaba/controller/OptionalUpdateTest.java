/*
 * Checks that when app.config reports a newer version without forcing it, home shows an update
 * dialog that can be declined. The version is set once for the class before the application
 * starts, and the test waits until the stored latest version code is 205 with UpdateForce 0.
 */
package com.landeno.zhuaba.controller;

import com.landeno.zhuaba.AppTestBase;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OptionalUpdateTest extends AppTestBase {

    /** Set before the app starts, so IApplication's own app.config fetch sees it. */
    @BeforeClass
    public static void optionalVersion() {
        StandInServer.setAppVersion(205, 0);
    }

    @Test
    public void decliningAnOptionalUpdateKeepsHomeOpen() {
        waitFor(() -> PreferenceManager.getInstance().LatestVersionCode() == 205);
        assertEquals(0, PreferenceManager.getInstance().UpdateForce());
        signIn(1001);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The left button declines; the dialog closes and home stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_left_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
    }
}
