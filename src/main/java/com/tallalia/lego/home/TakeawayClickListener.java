/*
 * One click handler serves both buttons of TakeawayActivity, chosen by which: 0 closes the screen
 * and 1 hands takeawayUrl to the system as a view intent. Any other value throws
 * NullPointerException.
 */
package com.tallalia.lego.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class TakeawayClickListener implements android.view.View.OnClickListener {
  public final int which;
  public final Object target;

  @Override
  public final void onClick(View it) {
    switch (this.which) {
      case 0:
        ((TakeawayActivity) this.target).finish();
        break;
      case 1:
        // Before the promotion link has loaded, or after its load failed, there is nothing to open.
        if (((TakeawayActivity) this.target).takeawayUrl.isEmpty()) {
          break;
        }
        // ACTION_VIEW with the URL as data lets the system pick an app, such as a browser, to open
        // it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(((TakeawayActivity) this.target).takeawayUrl);
        intent.setData(uri);
        ((TakeawayActivity) this.target).startActivity(intent);
        break;
      default:
        throw null;
    }
  }

  public TakeawayClickListener(int i, Object obj) {
    this.which = i;
    this.target = obj;
  }
}
