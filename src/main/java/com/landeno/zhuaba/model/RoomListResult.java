/*
 * Response model holding the list of rooms.
 */
package com.landeno.zhuaba.model;

import java.util.List;

public class RoomListResult extends HttpResult {
    public List<Room> rooms;
}
