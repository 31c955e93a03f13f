/*
 * Serializable holder for a game token plus ws and tcp address strings.
 */
package com.landeno.zhuaba.model;

public class Game extends BaseObject {
    public String token;
    public String ws;
    public String tcp;
}
