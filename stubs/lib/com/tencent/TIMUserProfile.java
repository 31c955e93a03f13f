// Stand-in for the Tencent IM SDK's sender profile (carries nothing here).
package com.tencent;

public class TIMUserProfile {
}
