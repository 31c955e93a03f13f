/*
 * Maps a crawl outcome to the next handler: failure to IdleStateHandler, success to
 * IdleResetHandler, otherwise null.
 */
package com.landeno.zhuaba.game;

public class CrawlResultHandler implements GameStateHandler {

    @Override
    public Class handle(String value) {
        if (CRAWL_FAILED.equals(value))
            return IdleStateHandler.class;
        else if (CRAWL_SUCCEED.equals(value))
            return IdleResetHandler.class;
        return null;
    }
}
