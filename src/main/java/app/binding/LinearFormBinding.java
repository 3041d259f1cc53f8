/*
 * View-binding holder for a LinearLayoutCompat form. Of its six constructor arguments it keeps
 * four: the root, a check button, an edit text and an inner layout. getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearFormBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final AppCompatButton clubCheckLeader;

  public final AppCompatEditText clubFindLeader;

  public final LinearLayoutCompat llClub;

  /**
   * The text view and plain view arguments are accepted but not stored.
   */
  public LinearFormBinding(LinearLayoutCompat rootView,
      AppCompatTextView tvClubLeader, AppCompatButton clubCheckLeader,
      AppCompatEditText clubFindLeader, LinearLayoutCompat llClub,
      View view14) {
    this.rootView = rootView;
    this.clubCheckLeader = clubCheckLeader;
    this.clubFindLeader = clubFindLeader;
    this.llClub = llClub;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
