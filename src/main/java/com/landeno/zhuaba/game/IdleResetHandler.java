/*
 * Advances to StandbyStateHandler only on the idle event; any other value, null included, returns
 * null.
 */
package com.landeno.zhuaba.game;

public class IdleResetHandler implements GameStateHandler {

    @Override
    public Class handle(String value) {
        if (IDLE.equals(value))
            return StandbyStateHandler.class;

        return null;
    }
}
