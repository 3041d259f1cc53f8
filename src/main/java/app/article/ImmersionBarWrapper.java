/*
 * Wraps an ImmersionBar for chaining. setStatusBarView hands the view to titleBar, and setup
 * returns the wrapper unchanged.
 */
package app.article;

import android.view.View;

public final class ImmersionBarWrapper {
   public final com.gyf.immersionbar.ImmersionBar immerBar;

   public ImmersionBarWrapper(com.gyf.immersionbar.ImmersionBar immerBar) {
      this.immerBar = immerBar;
   }

   public final ImmersionBarWrapper setStatusBarView(View view) {
      immerBar.titleBar(view);
      return this;
   }

   public final ImmersionBarWrapper setup() {
      return this;
   }
}
