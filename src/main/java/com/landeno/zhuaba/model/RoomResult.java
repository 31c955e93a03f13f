/*
 * Room detail response: the room, its product, recent sessions and rooms sharing the same product.
 */
package com.landeno.zhuaba.model;

import java.util.List;

public class RoomResult extends HttpResult {

    public Room room;
    public Product product;

    public List<Session> recent_sessions;   //最近上影
    public List<Room> same_product_rooms;   //同娃房间
}
