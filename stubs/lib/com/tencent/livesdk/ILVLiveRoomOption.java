// Stand-in for the Tencent live SDK's live room options, built for a room's host.
package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

public class ILVLiveRoomOption extends ILiveRoomOption {
    public ILVLiveRoomOption(String hostId) {
    }
}
