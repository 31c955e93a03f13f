/*
 * Game connection settings, a token with ws and tcp strings, plus live-stream credentials with
 * expiry, identifier, appid and signature in LiveConfig.
 */
package com.landeno.zhuaba.model;

import com.google.gson.annotations.SerializedName;

public class GameConfig extends BaseObject{
    public static class LiveConfig {
        public long expire_until;
        public String identifier;
        public String appid;
        public String signature;
    }

    public String token;
    public String ws;
    public String tcp;

    /**
     * Maps the JSON key live_stream onto this differently named field.
     */
    @SerializedName("live_stream")
    public LiveConfig liveConfig;
}
