/*
 * Hooks WebView page events. When the context is a BaseActivity, it shows that activity's loading
 * indicator as a page starts and dismisses it when the page finishes. Every SSL error is
 * cancelled, and tel: and mailto: links are kept from loading.
 */
package app.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.BaseActivity;

public final class WebClient extends WebViewClient {
   public final Context context;

   public WebClient(Context context) {
      this.context = context;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      Context context = this.context;
      Object candidate = context;
      // Any other context, including null, turns the loading calls into no-ops.
      if(!(context instanceof BaseActivity)) {
         candidate = null;
      }

      BaseActivity activity = (BaseActivity)candidate;
      if(activity != null) {
         activity.dismissLoading();
      }

   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      Context context = this.context;
      Object candidate = context;
      if(!(context instanceof BaseActivity)) {
         candidate = null;
      }

      BaseActivity activity = (BaseActivity)candidate;
      if(activity != null) {
         // Both parameters keep their defaults.
         activity.showLoading();
      }

   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling makes a page with any certificate error fail to load.
      if(handler != null) {
         handler.cancel();
      }

   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if(url != null) {
         // Matched case-insensitively. Returning true tells the WebView the URL is handled, so the
         // link loads nothing and nothing else is launched here.
         if(kotlin.text.StringsKt.startsWith(url, "tel:", true)) {
            return true;
         }
      }

      if(url != null) {
         if(kotlin.text.StringsKt.startsWith(url, "mailto:", true)) {
            return true;
         }
      }

      // All other URLs get the default handling.
      return super.shouldOverrideUrlLoading(view, url);
   }
}
