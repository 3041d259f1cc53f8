/*
 * Web view client that keeps http and https links inside the same WebView and sends every other
 * URL to an app that handles it through a VIEW intent, showing a toast if that fails.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.AppExtensionsKt;

import com.tallalia.lego.base.WebActivity;

public final class WebUrlClient extends WebViewClient {
    public final WebActivity activity;

    public WebUrlClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            if (kotlin.text.StringsKt.startsWith(url, "http", false) || kotlin.text.StringsKt.startsWith(url, "https", false)) {
                webView.loadUrl(url);
                return true;
            }
            // Non-web schemes are handed to another app
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // If no app handles the scheme, the ActivityNotFoundException lands
            // in the catch and shows the toast.
            this.activity.startActivityForResult(intent, WebActivity.REQ_OPEN_EXTERNAL);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppExtensionsKt.showToast(this.activity, "您所打开的第三方App未安装");
            return true;
        }
    }
}
