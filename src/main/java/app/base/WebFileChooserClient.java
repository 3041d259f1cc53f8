/*
 * Chrome client that routes a page's file-chooser request to WebActivity by storing the callback
 * on the activity and launching the chooser intent built from the request parameters.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tallalia.lego.base.WebActivity;

public final class WebFileChooserClient extends WebChromeClient {
    public final WebActivity activity;

    public WebFileChooserClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before the checks, so the callback stays on the activity even when no intent is
        // launched; every path returns true, telling the WebView the request is handled.
        this.activity.fileCallback = valueCallback;
        if (fileChooserParams == null) {
            return true;
        }
        Intent intent = fileChooserParams.createIntent();
        if (intent == null) {
            return true;
        }
        // The request code lets the activity match the result to fileCallback.
        this.activity.startActivityForResult(intent, WebActivity.REQ_CHOOSE_IMAGE);
        return true;
    }
}
