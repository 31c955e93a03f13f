/*
 * Live-stream settings for a room: the room id, user ids for the master and slave01 streams, and
 * their URLs.
 */
package com.landeno.zhuaba.model;

public class LiveStream extends BaseObject {
   public  static class LiveURL {
        public String master;
        public String slave01;
    }
    public String master_user_id;
    public String slave01_user_id;
    public int room_id;
    public LiveURL live_url;

    @Override
    public String toString() {
        // Lists the room and user ids and only the master URL; live_url is dereferenced, so it
        // must be non-null before calling.
        return "room_id:"+room_id +"\n"+
                "master_user_id:"+master_user_id+"\n"+
                "slave01_user_id:"+slave01_user_id+"\n"+
                "LiveURL:"+live_url.master;
    }
}
