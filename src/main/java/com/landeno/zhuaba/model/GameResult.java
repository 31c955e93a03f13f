package com.landeno.zhuaba.model;

/**
 * game_room.play: the game socket and its token, the new session and the recording's upload token.
 */
public class GameResult extends HttpResult {
    private GameBean game;

    public GameBean getGame() {
        return game;
    }

    public static class GameBean {
        private String ws;
        private String token;
        private ScratchRecord.SessionsBean session;
        private VideoConfig.QiniuBean qiniu;

        public String getWs() {
            return ws;
        }

        public String getToken() {
            return token;
        }

        public ScratchRecord.SessionsBean getSession() {
            return session;
        }

        public VideoConfig.QiniuBean getQiniu() {
            return qiniu;
        }
    }
}
