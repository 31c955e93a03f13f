/*
 * One instance is registered with the live SDK for the whole app, while rooms come and go by
 * calling setListener with themselves or null. Each callback forwards to the current room listener
 * and drops the message when none is set.
 */
package com.landeno.zhuaba.utils;

import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVText;

/**
 * The app-wide receiver of live room messages; it hands them to the open room, if any.
 */
public class LiveMessageListener implements ILVLiveConfig.ILVLiveMsgListener {

    private static final LiveMessageListener instance = new LiveMessageListener();
    /**
     * Static, so the latest setListener call wins; a room should clear it on leaving so it is no
     * longer held.
     */
    private static ILVLiveConfig.ILVLiveMsgListener listener;

    public static LiveMessageListener getInstance() {
        return instance;
    }

    public static void setListener(ILVLiveConfig.ILVLiveMsgListener roomListener) {
        listener = roomListener;
    }

    @Override
    public void onNewTextMsg(ILVText text, String senderId, TIMUserProfile userProfile) {
        if (listener != null) {
            listener.onNewTextMsg(text, senderId, userProfile);
        }
    }

    @Override
    public void onNewCustomMsg(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {
        if (listener != null) {
            listener.onNewCustomMsg(cmd, id, userProfile);
        }
    }

    @Override
    public void onNewOtherMsg(TIMMessage message) {
        if (listener != null) {
            listener.onNewOtherMsg(message);
        }
    }
}
