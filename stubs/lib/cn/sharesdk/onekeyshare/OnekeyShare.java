// Stand-in for ShareSDK's OnekeyShare: show() hands title, text and url to Android's share chooser (ACTION_SEND) and tells the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private String title;
    private String text;
    private String url;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The image is dropped here, while ShareSDK attaches it to the share.
     */
    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + "\n" + url);
        context.startActivity(Intent.createChooser(send, title));
        if (callback != null) {
            // Completion is reported as soon as the chooser opens, unlike ShareSDK, which reports
            // it after the chosen platform finishes sharing.
            callback.onComplete(null, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
