/*
 * Room model with display data, cost type and price, state and its text, machine state, crawl
 * count and live-stream settings; refreshState pulls the three state fields from another Room.
 */
package com.landeno.zhuaba.model;

import com.google.gson.annotations.SerializedName;

public class Room extends BaseObject {

    public String id;
    public String cover;
    public String name;
    public int cost_type;
    public int price;
    public String state;
    public String state_text;
    public String machine_state;
    public int crawled_times;

    public static final String MACHINE_STATE_NORMAL = "normal";
    /**
     * JSON key live_stream_settings maps onto liveStream.
     */
    @SerializedName("live_stream_settings")
    public LiveStream liveStream;

/**
 * Copies only state, state_text and machine_state, leaving id, name, price and stream settings
 * untouched; room must be non-null.
 */
public void refreshState(Room room){
    this.state=room.state;
    this.state_text= room.state_text;
    this.machine_state= room.machine_state;
}



}
