/*
 * Moves to CrawlResultHandler once crawling is reported, but also takes a failure or success
 * directly. Any other value returns null.
 */
package com.landeno.zhuaba.game;

public class CrawlingStateHandler implements GameStateHandler {

    @Override
    public Class handle(String value) {
        if (CRAWLING.equals(value))
            return CrawlResultHandler.class;
        else if (CRAWL_FAILED.equals(value))
            return IdleStateHandler.class;
        else if (CRAWL_SUCCEED.equals(value))
            return IdleResetHandler.class;
        return null;
    }
}
