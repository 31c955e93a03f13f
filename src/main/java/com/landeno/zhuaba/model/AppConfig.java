package com.landeno.zhuaba.model;

/**
 * app.config: the latest Android version, its download url and whether the update is forced.
 */
public class AppConfig extends HttpResult {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean {
        public AndroidBean android;
    }

    public static class AndroidBean {
        private int version;
        private String url;
        private int isforce;

        public int getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public int getIsforce() {
            return isforce;
        }
    }
}
