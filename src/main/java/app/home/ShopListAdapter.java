/*
 * Binds HomeFragment's shop list into GoodsViewHolder rows. Each bind takes the item at the
 * position from the host's list and loads its main picture with Glide. It then fills the title,
 * commission amount, coupon amount, actual price and struck-through original price. The host owns
 * the list, so the count and the bound items always come from the same source. Every row gets a
 * ShopItemClickListener.
 */
package app.home;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.model.HomeShopListModel;
import com.google.android.material.imageview.ShapeableImageView;

import app.mall.viewholder.GoodsViewHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.DecimalFormat;
import java.util.Arrays;

public final class ShopListAdapter extends app.mall.viewholder.ShopListAdapter {
    public final HomeFragment host;

    @Override
    public int getItemCount() {
        // The count is read from the host's list on each call, so changes there only show once the
        // adapter is notified.
        return this.host.getShops().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String couponText;
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        Intrinsics.checkNotNullParameter(goodsViewHolder, "holder");
        Object obj = this.host.getShops().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mList[position]");
        HomeShopListModel item = (HomeShopListModel) obj;
        // Glide is tied to the host's activity; requireActivity throws if the fragment is not
        // attached when a row binds.
        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> request = com.bumptech.glide.Glide.with(this.host.requireActivity()).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
        request.load(item.getMainPic()).into((ShapeableImageView) goodsViewHolder.goodsImage.getValue());
        ((TextView) goodsViewHolder.goodsName.getValue()).setText(item.getTitle());
        TextView returnTxt = (TextView) goodsViewHolder.goodsReturn.getValue();
        DecimalFormat decimalFormat = this.host.getPriceFormat();
        // The commission rate is a percentage: rate "20" and actual price "50" give 50 × 0.2 = 10,
        // formatted by the host's price format plus the unit. parseDouble throws on a null or
        // non-numeric string, so both fields must be numeric.
        double rate = Double.parseDouble(item.getCommissionRate()) / 100;
        returnTxt.setText(decimalFormat.format(Double.parseDouble(item.getActualPrice()) * rate) + "元");
        TextView couponTxt = (TextView) goodsViewHolder.goodsCoupon.getValue();
        StringBuilder sb = new StringBuilder();
        String couponPrice = item.getCouponPrice();
        // A null or unparsable coupon price becomes an empty amount, so only the suffix character
        // is shown.
        Double price = couponPrice == null ? null : StringsKt.toDoubleOrNull(couponPrice);
        String str = "";
        if (price == null) {
            couponText = str;
        } else if (price.doubleValue() - Math.floor(price.doubleValue()) > 0.0d) {
            String format = String.format("%.2f", Arrays.copyOf(new Object[]{price}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            couponText = format;
        } else {
            couponText = String.valueOf((int) Math.floor(price.doubleValue()));
        }
        sb.append(couponText);
        // One fixed character is appended after the coupon amount as its suffix.
        sb.append((char) 20803);
        couponTxt.setText(sb.toString());
        ((TextView) goodsViewHolder.goodsPrice.getValue()).setText(item.getActualPrice());
        ((TextView) goodsViewHolder.deletePrice.getValue()).setText("￥" + item.getOriginalPrice());
        TextPaint paint = ((TextView) goodsViewHolder.deletePrice.getValue()).getPaint();
        Intrinsics.checkNotNullExpressionValue(paint, "holder.tvGoodsDeletePrice.paint");
        // strike-through for the original price
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A new listener is made per bind; it holds only the adapter, because every row reacts the
        // same way.
        goodsViewHolder.itemView.setOnClickListener(new ShopItemClickListener(this));
    }

    public ShopListAdapter(HomeFragment shopListHost) {
        super();
        this.host = shopListHost;
    }
}
