/*
 * Resolves one LinearLayout of a PriceViewHolder on demand: index 0 gives ll_have_price and 1
 * gives ll_top_up.
 */
package app.mall.viewholder;

import android.widget.LinearLayout;

import com.tallalia.lego.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily resolves one of the price holder's layouts, chosen by index
public final class PriceLayoutLookup extends Lambda<LinearLayout> implements Function0<LinearLayout> {
   public final int index;
   /**
    * Cast to PriceViewHolder only when invoked, so a wrong holder type fails on first read.
    */
   public final Object holder;

   @Override
   public final LinearLayout invoke() {
      switch (index) {
         case 0:
            return (LinearLayout) ((PriceViewHolder) holder).itemView.findViewById(R.id.ll_have_price);
         case 1:
            return (LinearLayout) ((PriceViewHolder) holder).itemView.findViewById(R.id.ll_top_up);
         default:
            // Any index other than 0 or 1 throws NullPointerException on first read.
            throw null;
      }
   }

   public PriceLayoutLookup(int index, Object holder) {
      super(0);
      this.index = index;
      this.holder = holder;
   }
}
