// Stand-in for the Tencent iLive SDK's log switches: the stand-in writes no SDK log.
package com.tencent.ilivesdk.core;

public class ILiveLog {
    public static void setLogPrint(boolean print) {
    }

    public static void setLogWrite(boolean write) {
    }
}
