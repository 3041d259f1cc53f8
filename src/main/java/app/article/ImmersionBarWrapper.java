package app.article;

import android.view.View;

public final class ImmersionBarWrapper {
   public final d.i.a.f immerBar;

   public ImmersionBarWrapper(d.i.a.f immerBar) {
      this.immerBar = immerBar;
   }

   public final ImmersionBarWrapper setStatusBarView(View view) {
      d.i.a.f bar = this.immerBar;
      // v is set to 1 only while still 0; a nonzero value is kept.
      if(bar.v == 0) {
         bar.v = 1;
      }

      d.i.a.b params = bar.p;
      params.l = view;
      params.j = true;
      return this;
   }

   /**
    * Returns this unchanged and applies nothing.
    */
   public final ImmersionBarWrapper setup() {
      return this;
   }
}
