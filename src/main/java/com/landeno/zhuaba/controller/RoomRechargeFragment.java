package com.landeno.zhuaba.controller;

import com.landeno.zhuaba.game.GameRoomActivity;

/**
 * The recharge panel inside a game room; closing it returns to the room.
 */
public class RoomRechargeFragment extends RechargeFragment {

    @Override
    protected void close() {
        ((GameRoomActivity) getActivity()).hideRechargeView();
    }
}
