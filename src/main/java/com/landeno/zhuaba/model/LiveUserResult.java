package com.landeno.zhuaba.model;

import com.google.gson.JsonObject;

public class LiveUserResult extends HttpResult {
    /**
     * users is kept as a Gson JsonObject, keyed by live-stream identifier.
     */
    public JsonObject users;
}
