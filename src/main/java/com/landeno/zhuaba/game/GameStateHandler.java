package com.landeno.zhuaba.game;

public interface GameStateHandler {

    /**
     * States are compared with equals, so case and dots must match exactly.
     */
    String IDLE = "idle";
    String STANDBY = "standby";
    String PLAYING = "playing";
    String CRAWLING = "crawling";
    String CRAWL_FAILED = "crawl.failed";
    String CRAWL_SUCCEED = "crawl.succeed";

    // Returns the handler class for the state reached on this event, or null if the event does not apply.
    Class handle(String value);

}
