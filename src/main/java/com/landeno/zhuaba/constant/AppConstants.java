package com.landeno.zhuaba.constant;

public class AppConstants {
    /**
     * Set at start from the manifest's DEBUG_MODE meta-data; turns on HTTP body logging.
     */
    public static boolean isDebug;
}
