package com.landeno.zhuaba.model;

import com.google.gson.m;

public class LiveUserResult extends HttpResult {
    /**
     * users is kept as the Gson type m.
     */
    public m users;
}
