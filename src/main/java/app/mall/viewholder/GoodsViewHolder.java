/*
 * Holds a goods cell's image and five text views as Kotlin lazies. Each one runs findViewById on
 * the item view the first time its value is read and keeps that result. The text fields share
 * GoodsTextLookup and are told apart by the index each passes.
 */
package app.mall.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoodsViewHolder extends RecyclerView.ViewHolder {

    /**
     * This class has no typed getters, so callers must cast getValue() to ShapeableImageView or
     * TextView themselves.
     */
    public final Lazy goodsImage;

    public final Lazy goodsName;

    public final Lazy goodsReturn;

    public final Lazy goodsCoupon;

    public final Lazy goodsPrice;

    public final Lazy deletePrice;

    public GoodsViewHolder(View view) {
        super(view);
        final class GoodsImageLookup extends Lambda<ShapeableImageView> implements Function0<ShapeableImageView> {
            @Override
            public ShapeableImageView invoke() {
                return (ShapeableImageView) GoodsViewHolder.this.itemView.findViewById(R.id.siv_goods_image);
            }

            GoodsImageLookup() {
                super(0);
            }
        }
        // The image needs its own lookup because GoodsTextLookup only returns TextViews.
        this.goodsImage = kotlin.LazyKt.lazy(new GoodsImageLookup());
        // Each index must match its field: 2 name, 4 return, 0 coupon, 3 price, 1 delete price. A
        // wrong number binds the wrong view with no error.
        this.goodsName = kotlin.LazyKt.lazy(new GoodsTextLookup(2, this));
        this.goodsReturn = kotlin.LazyKt.lazy(new GoodsTextLookup(4, this));
        this.goodsCoupon = kotlin.LazyKt.lazy(new GoodsTextLookup(0, this));
        this.goodsPrice = kotlin.LazyKt.lazy(new GoodsTextLookup(3, this));
        this.deletePrice = kotlin.LazyKt.lazy(new GoodsTextLookup(1, this));
    }
}
