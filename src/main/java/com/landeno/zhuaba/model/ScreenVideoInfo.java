/*
 * The user id is stamped at construction through UserManager, which falls back to the stored id
 * when no user is held in memory, so build it after sign-in.
 */
package com.landeno.zhuaba.model;

import com.landeno.zhuaba.manager.UserManager;

/**
 * A local screen recording row (ScreenRecordDao): the game, its result (0 lost, 1 won), the user
 * and when it was saved.
 */
public class ScreenVideoInfo {
    private String gameId;
    private int result;
    private long userId;
    private long time;

    /**
     * Takes the current time in milliseconds as the saved time.
     */
    public ScreenVideoInfo(String gameId, int result) {
        this(gameId, result, System.currentTimeMillis());
    }

    public ScreenVideoInfo(String gameId, int result, long time) {
        this.gameId = gameId;
        this.result = result;
        this.time = time;
        this.userId = UserManager.getCurUserId();
    }

    public String getGameId() {
        return gameId;
    }

    public int getResult() {
        return result;
    }

    public long getUserId() {
        return userId;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Used for logs; lists all four fields.
        return "ScreenVideoInfo{gameId=" + gameId + ", result=" + result + ", userId=" + userId + ", time=" + time + "}";
    }
}
