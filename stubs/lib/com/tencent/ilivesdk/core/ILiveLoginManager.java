// Stand-in for the Tencent iLive SDK's login: accepts any identifier and signature.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

public class ILiveLoginManager {
    private static final ILiveLoginManager instance = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    public void iLiveLogin(String identifier, String userSig, ILiveCallBack callBack) {
        ILiveSDK.answer(callBack, null);
    }
}
