package com.landeno.zhuaba.model;

/**
 * me.start: the game config (sockets, live stream login) and the signed-in user.
 */
public class ConfigResult extends HttpResult {
    public GameConfig app;
    private User user;

    public User getUser() {
        return user;
    }
}
