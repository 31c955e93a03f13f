package com.landeno.zhuaba.model;

/**
 * Base of every server reply: code 0 is success, error carries the server's text.
 */
public class HttpResult extends BaseObject {
    private int code;
    private String error;
    private String extra_action;

    public boolean isSucceed() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getExtraAction() {
        return extra_action;
    }
}
