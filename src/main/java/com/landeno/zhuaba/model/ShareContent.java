/*
 * Abstract share payload; subclasses supply the content, share way, picture resource id, title and
 * URL.
 */
package com.landeno.zhuaba.model;

/*
  分享
*/
public abstract class ShareContent extends BaseObject {
    public abstract String getContent();
    public abstract int getShareWay();
    public abstract int getPictureResource();
    public abstract String getTitle();
    public abstract String getURL();
}
