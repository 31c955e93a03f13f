/*
 * One ranking row: the user, player id, count and the caller's own rank.
 */
package com.landeno.zhuaba.model;

public class RankingBean extends BaseObject {
    public User user;
    public int player_id;
    public int count;
    public int meRanking;
}
