// Stand-in for Bugly's crash reporting (imsdk flavour): no crash reporting service here, so init does nothing.
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
