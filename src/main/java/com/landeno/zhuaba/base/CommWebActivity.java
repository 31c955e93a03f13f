package com.landeno.zhuaba.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landeno.zhuaba.R;

/**
 * Shows the page of the "web_url" extra, titled by the "web_title" extra.
 */
public class CommWebActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_web);
        titleBarView.setTitleName(getIntent().getStringExtra("web_title"));
        WebView webView = findViewById(R.id.comm_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // http(s) pages stay here; any other link (the app's own, which CommonInvokerActivity
            // takes) goes to the system.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
