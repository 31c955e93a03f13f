// Stand-in for the Tencent iLive SDK's ILiveCallBack: the result of an SDK call.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
