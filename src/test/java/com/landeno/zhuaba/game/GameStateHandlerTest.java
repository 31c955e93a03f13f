/*
 * Checks the transitions of the room's game-state handlers: given one state string from the
 * server, each handler returns the class of the next handler, or null to stay. The walk helper
 * feeds states in order from a starting handler class and returns the class reached, so each
 * assertion pins where a sequence ends.
 */
package com.landeno.zhuaba.game;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GameStateHandlerTest {

    /** Follows the server's states from the handler the room holds, as GameRoomActivity does. */
    private static Class walk(Class from, String... states) throws Exception {
        Class at = from;
        for (String state : states) {
            // Each state gets a fresh instance through newInstance, so every handler class here
            // needs an accessible no-argument constructor.
            Class next = ((GameStateHandler) at.newInstance()).handle(state);
            at = next != null ? next : at;
        }
        return at;
    }

    @Test
    public void aGameRunsFromPlayingThroughTheGrabToItsResultAndBackToStandby() throws Exception {
        assertEquals(CrawlingStateHandler.class, walk(PlayingStateHandler.class, "playing"));
        // timer ticks while crawling change nothing
        assertNull(new CrawlingStateHandler().handle("playing"));
        // The second "playing" reaches Crawling, which returns null for it, so only "crawling"
        // moves on, here to CrawlResult.
        assertEquals(CrawlResultHandler.class, walk(PlayingStateHandler.class, "playing", "playing", "crawling"));
        // The result's outcome picks the path: success passes through IdleResetHandler, failure
        // goes straight to IdleStateHandler, and both reach Standby on "idle".
        assertEquals(IdleResetHandler.class, walk(PlayingStateHandler.class, "playing", "crawling", "crawl.succeed"));
        assertEquals(IdleStateHandler.class, walk(PlayingStateHandler.class, "playing", "crawling", "crawl.failed"));
        assertEquals(StandbyStateHandler.class, walk(PlayingStateHandler.class, "playing", "crawling", "crawl.succeed", "idle"));
        assertEquals(StandbyStateHandler.class, walk(PlayingStateHandler.class, "playing", "crawling", "crawl.failed", "idle"));
        assertEquals(PlayingStateHandler.class, walk(StandbyStateHandler.class, "standby"));
    }

    @Test
    public void aResultMayComeWithoutTheGrabAndAGameMayEndBeforeItStarts() throws Exception {
        assertEquals(IdleStateHandler.class, walk(CrawlingStateHandler.class, "crawl.failed"));
        assertEquals(IdleResetHandler.class, walk(CrawlingStateHandler.class, "crawl.succeed"));
        assertEquals(StandbyStateHandler.class, walk(PlayingStateHandler.class, "idle"));
        assertNull(new StandbyStateHandler().handle("playing"));
        assertNull(new CrawlResultHandler().handle("idle"));
    }
}
