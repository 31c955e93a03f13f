/*
 * Callbacks GameManager invokes for each parsed room state, text broadcast and member join or
 * leave event.
 */
package com.landeno.zhuaba.manager;

import com.landeno.zhuaba.model.Broadcast;
import com.landeno.zhuaba.model.Room;

public interface GameObserver {

    void onRoomStateUpdated(Room room);

    void onBroadcastReceived(Broadcast broadcast);

    void onRoomMemberUpdated(Broadcast.Member member);
}
