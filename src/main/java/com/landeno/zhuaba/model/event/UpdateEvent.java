package com.landeno.zhuaba.model.event;

import com.landeno.zhuaba.model.HttpResult;

/**
 * Posted on EventBus when a reply with code 400 carries an extra action.
 */
public class UpdateEvent {
    public UpdateEvent(HttpResult result) {
    }
}
