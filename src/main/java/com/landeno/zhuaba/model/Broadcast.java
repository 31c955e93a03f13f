/*
 * Broadcast event with a room, user, icon and text; the nested Member describes a member event in
 * a room. Neither class extends BaseObject.
 */
package com.landeno.zhuaba.model;

public class Broadcast {
    public static class Member {
        public User member;
        public String room_id;
        public long member_id;
        public String event;
    }
    public Room room;
    public String icon;
    public String text;
    public String event;
    public User user;
}
