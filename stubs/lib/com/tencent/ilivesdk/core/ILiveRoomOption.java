// Stand-in for the Tencent iLive SDK's room options: builder calls that change nothing here.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveMemStatusLisenter;

public class ILiveRoomOption {
    public ILiveRoomOption controlRole(String role) {
        return this;
    }

    public ILiveRoomOption autoCamera(boolean autoCamera) {
        return this;
    }

    public ILiveRoomOption authBits(long authBits) {
        return this;
    }

    public ILiveRoomOption setRoomMemberStatusLisenter(ILiveMemStatusLisenter lisenter) {
        return this;
    }
}
