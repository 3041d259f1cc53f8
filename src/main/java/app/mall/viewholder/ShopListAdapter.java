/*
 * An abstract list adapter that only creates rows: for any view type it inflates the home shop
 * item layout against the parent, unattached, and wraps it in a GoodsViewHolder; subclasses supply
 * the count and the binding.
 */
package app.mall.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class ShopListAdapter extends RecyclerView.Adapter {
   @NotNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_shop_list, parent, false);
      Intrinsics.checkNotNullExpressionValue(v, "v");
      return new GoodsViewHolder(v);
   }
}
