/*
 * Response pairing a room with one session.
 */
package com.landeno.zhuaba.model;

public class SessionResult extends HttpResult {
    public Room room;
    public Session session;
}
