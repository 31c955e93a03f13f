/*
 * A playing event advances to CrawlingStateHandler and an idle event falls back to
 * StandbyStateHandler; other values return null.
 */
package com.landeno.zhuaba.game;

public class PlayingStateHandler implements GameStateHandler {

    @Override
    public Class handle(String value) {
        if (PLAYING.equals(value))
            return CrawlingStateHandler.class;
        else if (IDLE.equals(value))
            return StandbyStateHandler.class;
        return null;
    }
}
