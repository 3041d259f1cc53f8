/*
 * Resolves one of seven TextViews of a TopUpViewHolder on demand, chosen by an index from 0 to 6.
 */
package app.mall.viewholder;

import android.widget.TextView;

import com.tallalia.lego.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily resolves one of the top-up holder's text views, chosen by index
public final class TopUpTextLookup extends Lambda<TextView> implements Function0<TextView> {
   public final int index;
   /**
    * Cast to TopUpViewHolder only inside invoke, so a wrong holder type shows up as
    * ClassCastException on first read.
    */
   public final Object holder;

   @Override
   public final TextView invoke() {
      // TopUpViewHolder's constructor passes each index from 0 to 6 exactly once, for example 1
      // for state and 4 for failed.
      switch (index) {
         case 0:
            return (TextView) ((TopUpViewHolder) holder).itemView.findViewById(R.id.tv_top_up_order_no);
         case 1:
            return (TextView) ((TopUpViewHolder) holder).itemView.findViewById(R.id.tv_top_up_state);
         case 2:
            return (TextView) ((TopUpViewHolder) holder).itemView.findViewById(R.id.tv_top_up_phone);
         case 3:
            return (TextView) ((TopUpViewHolder) holder).itemView.findViewById(R.id.tv_top_up_title);
         case 4:
            return (TextView) ((TopUpViewHolder) holder).itemView.findViewById(R.id.tv_top_up_failed);
         case 5:
            // PriceTextLookup's index 1 looks up the same id, but each lookup searches only its
            // own holder's item view.
            return (TextView) ((TopUpViewHolder) holder).itemView.findViewById(R.id.tv_top_up_price);
         case 6:
            return (TextView) ((TopUpViewHolder) holder).itemView.findViewById(R.id.tv_top_up_return);
         default:
            // An index below 0 or above 6 throws NullPointerException on first read.
            throw null;
      }
   }

   public TopUpTextLookup(int index, Object holder) {
      super(0);
      this.index = index;
      this.holder = holder;
   }
}
