package com.tallalia.lego.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;

import app.api.AppExtensionsKt;
import app.article.WebClient;
import app.base.TitleBarActivity;
import app.base.WebFileChooserClient;
import app.base.WebUrlClient;
import app.binding.WebViewBinding;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

public final class WebActivity extends TitleBarActivity {
    public static final int REQ_CHOOSE_IMAGE = 51;
    public static final int REQ_OPEN_EXTERNAL = 52;
    public ValueCallback<Uri[]> fileCallback;
    public final Lazy webViewLazy = LazyKt.lazy(new WebViewLookup());

    private final class WebViewLookup extends Lambda<WebView> implements Function0<WebView> {
        WebViewLookup() {
            super(0);
        }

        @Override
        public WebView invoke() {
            WebView web = ((WebViewBinding) WebActivity.this.getBinding()).webView;
            return web;
        }
    }

    public static final void startWithHtml(Context ctx, String title, String content) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("WebTitle", title).putExtra("HtmlContent", content);
        ctx.startActivity(intent);
    }

    public static final void startWithUrl(Context ctx, String title, String url) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("WebTitle", title).putExtra("WebUrl", url);
        ctx.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        ViewGroup appContent = getAppContent();
        View inflate = getLayoutInflater().inflate(R.layout.activity_web, appContent, false);
        appContent.addView(inflate);
        WebView web = (WebView) inflate.findViewById(R.id.web);
        if (web == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.web);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        WebViewBinding bind = new WebViewBinding((ConstraintLayout) inflate, web);
        return bind;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQ_CHOOSE_IMAGE) {
            Uri[] uris = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            ValueCallback<Uri[]> callback = this.fileCallback;
            if (callback != null) {
                callback.onReceiveValue(uris);
            }
            this.fileCallback = null;
        }
        if (requestCode == REQ_OPEN_EXTERNAL) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getTvTitle().setText(getIntent().getStringExtra("WebTitle"));
        // Common WebView configuration
        WebView webView = getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        Context context = webView.getContext();
        File cacheDir = context.getCacheDir();
        settings.setAppCachePath(cacheDir.getAbsolutePath());
        settings.setAppCacheEnabled(true);
        webView.setWebViewClient(new WebClient(this));
        getWebView().setWebChromeClient(new WebFileChooserClient(this));
        if (getIntent().hasExtra("WebUrl")) {
            String url = getIntent().getStringExtra("WebUrl");
            if (url != null) {
                if (url.length() > 0) {
                    getWebView().loadUrl(url);
                }
            }
        }
        if (getIntent().hasExtra("HtmlContent")) {
            String html = getIntent().getStringExtra("HtmlContent");
            if (html != null) {
                AppExtensionsKt.loadHtml(getWebView(), html);
            }
        }
        getWebView().setWebViewClient(new WebUrlClient(this));
    }

    public final WebView getWebView() {
        return (WebView) this.webViewLazy.getValue();
    }
}
