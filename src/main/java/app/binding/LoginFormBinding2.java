/*
 * View-binding holder for a LinearLayout form. The constructor takes fourteen views and keeps the
 * root and seven others in final fields. getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LoginFormBinding2 implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatTextView addNewClub;

  public final AppCompatButton findNewClubNext;

  public final AppCompatEditText findNewClubName;

  public final AppCompatTextView findNewClubNameTwo;

  public final AppCompatTextView mtRegionName;

  public final AppCompatTextView ltView;

  public final AppCompatTextView mtView;

  /**
   * Stored are the root, addNewClub, findNewClubNext, findNewClubName, findNewClubNameTwo, ltView,
   * mtView and mtRegionName. The layouts, the dividers, titleText and ltRegionName are not kept.
   */
  public LoginFormBinding2(LinearLayout rootView,
      LinearLayoutCompat topLayout, AppCompatTextView titleText,
      AppCompatTextView addNewClub, AppCompatButton findNewClubNext,
      AppCompatEditText findNewClubName, AppCompatTextView findNewClubNameTwo,
      LinearLayoutCompat regionLayout, View firstDivider,
      View secondDivider, AppCompatTextView ltView,
      AppCompatTextView mtView, AppCompatTextView ltRegionName,
      AppCompatTextView mtRegionName) {
    this.rootView = rootView;
    this.addNewClub = addNewClub;
    this.findNewClubNext = findNewClubNext;
    this.findNewClubName = findNewClubName;
    this.findNewClubNameTwo = findNewClubNameTwo;
    this.ltView = ltView;
    this.mtView = mtView;
    this.mtRegionName = mtRegionName;
  }

  /**
   * Returns the root given to the constructor.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
