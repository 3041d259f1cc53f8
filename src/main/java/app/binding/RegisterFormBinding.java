/*
 * View-binding holder for a LinearLayout form. Of thirteen constructor views it keeps seven in
 * final fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class RegisterFormBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatTextView unionText;

  public final AppCompatButton columnTitle;

  public final AppCompatEditText columnTitleLt;

  public final AppCompatTextView findNewClubNameView2;

  public final AppCompatTextView findNewClubNameView3;

  public final AppCompatTextView findNewClubNameView4;

  /**
   * Stored are the root, unionText, the columnTitle button, the columnTitleLt edit text, and
   * findNewClubNameView2, 3 and 4. topLayout, titleText, regionLayout, the dividers and regionName
   * are not kept.
   */
  public RegisterFormBinding(LinearLayout rootView, LinearLayoutCompat topLayout,
      AppCompatTextView titleText, AppCompatTextView unionText,
      AppCompatButton columnTitle, AppCompatEditText columnTitleLt,
      LinearLayoutCompat regionLayout, View firstDivider,
      View secondDivider, AppCompatTextView findNewClubNameView2,
      AppCompatTextView findNewClubNameView3, AppCompatTextView regionName,
      AppCompatTextView findNewClubNameView4) {
    this.rootView = rootView;
    this.unionText = unionText;
    this.columnTitle = columnTitle;
    this.columnTitleLt = columnTitleLt;
    this.findNewClubNameView2 = findNewClubNameView2;
    this.findNewClubNameView3 = findNewClubNameView3;
    this.findNewClubNameView4 = findNewClubNameView4;
  }

  /**
   * Returns the root given to the constructor.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
