// Stand-in for the Tencent iLive SDK's room options: keeps the member status listener the SDK reports endpoint events to.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveMemStatusLisenter;

public class ILiveRoomOption {
    private ILiveMemStatusLisenter memberStatusLisenter;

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
        memberStatusLisenter = lisenter;
        return this;
    }

    public ILiveMemStatusLisenter getMemberStatusLisenter() {
        return memberStatusLisenter;
    }
}
