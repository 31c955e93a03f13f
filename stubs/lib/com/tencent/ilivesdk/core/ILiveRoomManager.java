// Stand-in for the Tencent iLive SDK's room manager: join and quit always succeed; the joined room's options are kept.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.view.ILiveRootView;

public class ILiveRoomManager {
    private static final ILiveRoomManager instance = new ILiveRoomManager();
    private ILiveRootView[] rootViews = new ILiveRootView[0];
    private ILiveRoomOption option;

    public static ILiveRoomManager getInstance() {
        return instance;
    }

    public void initRootViewArr(ILiveRootView[] views) {
        rootViews = views;
    }

    /**
     * The room id is not used and nothing connects, unlike the SDK, which enters that room before
     * calling back.
     */
    public void joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        this.option = option;
        ILiveSDK.answer(callBack, null);
    }

    public ILiveRoomOption getOption() {
        return option;
    }

    public void quitRoom(ILiveCallBack callBack) {
        for (ILiveRootView view : rootViews) {
            view.closeVideo();
        }
        rootViews = new ILiveRootView[0];
        option = null;
        ILiveSDK.answer(callBack, null);
    }
}
