// Stand-in for the Tencent live SDK's manager (no video service here): every call answers onSuccess on the main thread; init keeps the config whose listener gets room messages; sent() holds the texts and commands sent.
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.ArrayList;
import java.util.List;

public class ILVLiveManager {
    private static final ILVLiveManager instance = new ILVLiveManager();
    private ILVLiveConfig config;
    private final List<ILVText> sent = new ArrayList<>();

    public static ILVLiveManager getInstance() {
        return instance;
    }

    public void init(ILVLiveConfig config) {
        this.config = config;
    }

    public ILVLiveConfig getConfig() {
        return config;
    }

    public void shutdown() {
        config = null;
    }

    public void switchRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().joinRoom(roomId, option, callBack);
    }

    public List<ILVText> sent() {
        return sent;
    }

    public void sendText(ILVText text, ILiveCallBack callBack) {
        sent.add(text);
        ILiveSDK.answer(callBack, null);
    }

    public int sendCustomCmd(ILVCustomCmd cmd, ILiveCallBack callBack) {
        sent.add(cmd);
        ILiveSDK.answer(callBack, null);
        return 0;
    }

    public void upToVideoMember(String role, boolean openCamera, boolean openMic, ILiveCallBack<ILVChangeRoleRes> callBack) {
        ILiveSDK.answer(callBack, new ILVChangeRoleRes());
    }

    public void downToNorMember(String role, ILiveCallBack<ILVChangeRoleRes> callBack) {
        ILiveSDK.answer(callBack, new ILVChangeRoleRes());
    }
}
