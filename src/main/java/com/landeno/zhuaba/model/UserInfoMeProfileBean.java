package com.landeno.zhuaba.model;

/**
 * user.get_by_id: the user and the count of their game sessions.
 */
public class UserInfoMeProfileBean extends HttpResult {
    private User user;
    private GameSessionsBean game_sessions;

    public User getUser() {
        return user;
    }

    public GameSessionsBean getGame_sessions() {
        return game_sessions;
    }

    public static class GameSessionsBean {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
