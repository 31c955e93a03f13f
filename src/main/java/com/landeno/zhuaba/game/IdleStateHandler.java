/*
 * Same transition as IdleResetHandler, typed as Class<StandbyStateHandler>: idle leads to standby,
 * anything else returns null.
 */
package com.landeno.zhuaba.game;

public class IdleStateHandler implements GameStateHandler {

    @Override
    public Class<StandbyStateHandler> handle(String value) {
        if (IDLE.equals(value))
            return StandbyStateHandler.class;

        return null;
    }
}
