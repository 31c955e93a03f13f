/*
 * Play session model: id, player, members and their count, a video URL, creation time both as a
 * Date and as a long, state, and live-stream settings.
 */
package com.landeno.zhuaba.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Session extends BaseObject {
    public int id;
    public List<User> members;
    public User player;
    public int members_count;
    public String video_url;
    public Date created_at;
    public long created_ts;

    public String state;
    public String state_text;
    /**
     * JSON key live_stream_settings maps here, as in Room.
     */
    @SerializedName("live_stream_settings")
    public LiveStream liveStream;
}
