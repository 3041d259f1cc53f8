/*
 * Gives a web screen typed access to its ConstraintLayout root and its WebView. getRoot returns
 * the root to attach. Unlike most bindings here, nothing is marked @NonNull.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding holding just the root layout and its WebView, both stored as passed.
 */
public final class ActivityWebBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final WebView webView;

  public ActivityWebBinding(ConstraintLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
