/*
 * Keeps a price cell's two layouts and four text views as lazies. Each looks itself up in the item
 * view on first read and then reuses the result. Layouts come from PriceLayoutLookup and text
 * views from PriceTextLookup.
 */
package app.mall.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;

public final class PriceViewHolder extends RecyclerView.ViewHolder {

    public final Lazy topUpLayout;

    public final Lazy topUpPrice;

    public final Lazy yuanLabel;

    public final Lazy showPrice;

    public final Lazy havePriceLayout;

    public final Lazy noPrice;

    public PriceViewHolder(View view) {
        super(view);
        // Layout index 1 is ll_top_up and text index 1 is tv_top_up_price. The two lookup classes
        // read their indices separately, so equal numbers do not mean the same view.
        this.topUpLayout = kotlin.LazyKt.lazy(new PriceLayoutLookup(1, this));
        this.topUpPrice = kotlin.LazyKt.lazy(new PriceTextLookup(1, this));
        this.yuanLabel = kotlin.LazyKt.lazy(new PriceTextLookup(3, this));
        this.showPrice = kotlin.LazyKt.lazy(new PriceTextLookup(2, this));
        this.havePriceLayout = kotlin.LazyKt.lazy(new PriceLayoutLookup(0, this));
        this.noPrice = kotlin.LazyKt.lazy(new PriceTextLookup(0, this));
    }
}
