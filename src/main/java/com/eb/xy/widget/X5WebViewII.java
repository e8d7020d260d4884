/*
 * Adds to X5WebView's setup a WebViewClient whose shouldOverrideUrlLoading loads each link in the
 * same view and returns true, so no other app or browser is asked to open it.
 */
package com.eb.xy.widget;

import android.app.Activity;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * An X5WebView that keeps the page's links inside the view.
 */
public class X5WebViewII extends X5WebView {

    public X5WebViewII(Activity activity, WebView webView, ProgressBar progressBar) {
        super(activity, webView, progressBar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
