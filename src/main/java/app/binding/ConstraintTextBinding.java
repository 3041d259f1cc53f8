/*
 * View-binding holder for a ConstraintLayout screen. The constructor receives eight views and
 * keeps the root plus four children in final fields: two texts, a reload button and a status
 * image. getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView loadingText;

  public final AppCompatTextView processText;

  public final AppCompatButton reloadButton;

  public final AppCompatImageView statusGif;

  /**
   * Only the five stored views are reachable through this binding; the other arguments are not
   * kept.
   */
  public ConstraintTextBinding(ConstraintLayout rootView,
      LinearLayoutCompat bottomLayout, AppCompatTextView hintText,
      AppCompatTextView loadingText, AppCompatTextView processText,
      AppCompatButton reloadButton, AppCompatImageView statusGif,
      View toolbarView) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.processText = processText;
    this.reloadButton = reloadButton;
    this.statusGif = statusGif;
  }

  /**
   * Returns the exact root passed to the constructor.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
