/*
 * Resolves one TextView of a GoodsViewHolder on demand, chosen by index, so one class can back
 * several of that holder's lazy fields.
 */
package app.mall.viewholder;

import android.widget.TextView;

import com.tallalia.lego.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily resolves one of the goods holder's text views, chosen by index
public final class GoodsTextLookup extends Lambda<TextView> implements Function0<TextView> {
   public final int index;
   /**
    * Typed as Object and cast only inside invoke, so passing another holder type fails when the
    * value is first read, not here.
    */
   public final Object holder;

   @Override
   public final TextView invoke() {
      // Indices 0 to 4 pick the ids below. GoodsViewHolder passes 2 for goodsName, so reading that
      // field runs findViewById(R.id.tv_goods_name).
      switch (index) {
         case 0:
            return (TextView) ((GoodsViewHolder) holder).itemView.findViewById(R.id.tv_goods_coupon);
         case 1:
            return (TextView) ((GoodsViewHolder) holder).itemView.findViewById(R.id.tv_delete_price);
         case 2:
            return (TextView) ((GoodsViewHolder) holder).itemView.findViewById(R.id.tv_goods_name);
         case 3:
            return (TextView) ((GoodsViewHolder) holder).itemView.findViewById(R.id.tv_goods_price);
         case 4:
            return (TextView) ((GoodsViewHolder) holder).itemView.findViewById(R.id.tv_goods_return);
         default:
            // Any other index throws NullPointerException when the lazy value is requested.
            throw null;
      }
   }

   public GoodsTextLookup(int index, Object holder) {
      super(0);
      this.index = index;
      this.holder = holder;
   }
}
