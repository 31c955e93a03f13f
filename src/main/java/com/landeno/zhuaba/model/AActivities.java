/*
 * Response model extending HttpResult that carries a list of activity entries, each with a title,
 * image and url.
 */
package com.landeno.zhuaba.model;

import java.util.List;

public class AActivities extends HttpResult {
   public static class AActivity extends BaseObject {
        public String title;
        public String img;
        public String url;
    }
    public List<AActivity> activities;
}
