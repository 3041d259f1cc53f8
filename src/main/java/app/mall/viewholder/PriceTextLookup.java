/*
 * Resolves one TextView of a PriceViewHolder on demand, picked by an index from 0 to 3.
 */
package app.mall.viewholder;

import android.widget.TextView;

import com.tallalia.lego.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily resolves one of the price holder's text views, chosen by index
public final class PriceTextLookup extends Lambda<TextView> implements Function0<TextView> {
   public final int index;
   public final Object holder;

   @Override
   public final TextView invoke() {
      // PriceViewHolder passes 1 for topUpPrice, 3 for yuanLabel, 2 for showPrice and 0 for
      // noPrice, so each lazy field reaches exactly one of these ids.
      switch (index) {
         case 0:
            return (TextView) ((PriceViewHolder) holder).itemView.findViewById(R.id.tv_no_price);
         case 1:
            return (TextView) ((PriceViewHolder) holder).itemView.findViewById(R.id.tv_top_up_price);
         case 2:
            return (TextView) ((PriceViewHolder) holder).itemView.findViewById(R.id.tv_top_up_show_price);
         case 3:
            return (TextView) ((PriceViewHolder) holder).itemView.findViewById(R.id.tv_top_up_yuan);
         default:
            // Indices outside 0 to 3 throw NullPointerException when the value is first requested.
            throw null;
      }
   }

   public PriceTextLookup(int index, Object holder) {
      super(0);
      this.index = index;
      this.holder = holder;
   }
}
