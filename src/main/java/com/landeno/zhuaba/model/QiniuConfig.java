/*
 * Upload settings: base and target URLs, a key, a token and its expiry time.
 */
package com.landeno.zhuaba.model;

public class QiniuConfig extends BaseObject {
    public String base_url;
    public String url;
    public String key;
    public String token;
    public long expired_at;
}
