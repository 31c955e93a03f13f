// Stand-in for the Tencent live SDK's role change result (carries nothing here).
package com.tencent.livesdk;

public class ILVChangeRoleRes {
}
