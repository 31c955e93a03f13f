/*
 * A server reply listing banners, each pairing an image with the url it links to; code and error
 * come from HttpResult.
 */
package com.landeno.zhuaba.model;

import java.util.List;

public class Banners extends HttpResult {
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public static class BannersBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
