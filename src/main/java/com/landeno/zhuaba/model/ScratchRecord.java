/*
 * Holds one page: the sessions plus a PagesBean telling the caller where the next page begins.
 * SessionsBean is also used by GameDetail and GameResult, so its fields serve the game detail and
 * play replies as well.
 */
package com.landeno.zhuaba.model;

import java.util.List;

/**
 * A page of the user's game sessions (me.wawa, me/user.query_game_session); pages.next_id is -1 on
 * the last page.
 */
public class ScratchRecord extends HttpResult {
    private List<SessionsBean> sessions;
    private PagesBean pages;

    public List<SessionsBean> getSessions() {
        return sessions;
    }

    public PagesBean getPages() {
        return pages;
    }

    public static class PagesBean {
        private int next_id;

        public int getNext_id() {
            return next_id;
        }
    }

    public static class SessionsBean {
        private int id;
        private String created_at;
        private String state;
        private String state_text;
        private String show_text;
        /**
         * Address of the session's recorded video, as the server reports it.
         */
        private String video_url;
        private ProductBean product;

        public int getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getState() {
            return state;
        }

        public String getState_text() {
            return state_text;
        }

        public String getShow_text() {
            return show_text;
        }

        public String getVideo_url() {
            return video_url;
        }

        public ProductBean getProduct() {
            return product;
        }

        /**
         * An empty subclass, so the session's product reads with Product's fields unchanged.
         */
        public static class ProductBean extends Product {
        }
    }
}
