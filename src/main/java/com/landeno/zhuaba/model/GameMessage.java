/*
 * Game message with event and state names, a session id and sequence number, and a timer with
 * remaining and elapsed counts.
 */
package com.landeno.zhuaba.model;

public class GameMessage extends BaseObject {
    public Session session;
    public GameTimer timer;
    public String state;
    public String event;

    public static class GameTimer {
        public int remains;
        public int elapsed;
    }

    /**
     * Shadows the top-level Session model inside this class and holds only id and seq.
     */
    public static class Session {
        public int id;
        public int seq;
    }
}
