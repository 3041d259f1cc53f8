/*
 * Keeps link navigation inside a web view: a requested URL is loaded into that same view when one
 * is given, and returning true marks the request as handled.
 */
package com.tallalia.lego.mall.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DetailWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (webView != null) {
            webView.loadUrl(String.valueOf(str));
        }
        return true;
    }
}
