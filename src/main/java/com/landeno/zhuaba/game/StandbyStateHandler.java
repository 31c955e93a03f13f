/*
 * Advances to PlayingStateHandler only on the standby event; any other value, including null,
 * returns null.
 */
package com.landeno.zhuaba.game;

public class StandbyStateHandler implements GameStateHandler {

    @Override
    public Class handle(String value) {
        if (STANDBY.equals(value))
            return PlayingStateHandler.class;

        return null;
    }
}
