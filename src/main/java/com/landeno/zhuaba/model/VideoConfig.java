package com.landeno.zhuaba.model;

/**
 * current_game.get_video_upload_config: the Qiniu upload token for a session's recording.
 */
public class VideoConfig extends HttpResult {
    private QiniuBean qiniu;

    public QiniuBean getQiniu() {
        return qiniu;
    }

    public static class QiniuBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
