/*
 * Binds third-party income records from the same host list as IncomeAdapter, using a
 * ThirdPartyViewHolder. Each row gets time, title, settle time, order number, a formatted amount,
 * the record's image, a partner icon picked by orderType and a status label. The status switch
 * resets the amount background and the label visibility on each bind.
 */
package app.mine.task;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.viewholder.ThirdListAdapter;
import app.mall.viewholder.ThirdPartyViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.IncomeListModel;
import com.google.android.material.imageview.ShapeableImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Intrinsics;

/***
 * 第三方收益
 * @see ThirdListAdapter
 */
public final class IncomeOrderAdapter extends ThirdListAdapter {
    public final IncomeAdapterHost host;

    @Override
    public int getItemCount() {
        // Shares host.incomes with IncomeAdapter; which adapter is attached decides the row
        // layout.
        return this.host.incomes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThirdPartyViewHolder h = (ThirdPartyViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "holder");
        IncomeListModel model = this.host.incomes.get(position);
        ((TextView) h.timeView.getValue()).setText(model.getOrderCreateTime());
        ((TextView) h.titleView.getValue()).setText(model.getOrderTitle());
        h.getOverTime().setText("结算时间：" + model.getSettleTime());
        ((TextView) h.orderNoView.getValue()).setText("订单号：" + model.getOrderId());
        ((TextView) h.returnView.getValue()).setText(this.host.incomeDecimalFormat.format(Double.parseDouble(model.getIncome())) + "元");
        // The partner icon is always visible here. Only orderType "5" or "6" loads an image into
        // it below.
        h.getPartnerImage().setVisibility(View.VISIBLE);

        // The record's image URL is loaded for every row, whatever its orderType, with the
        // third-order placeholder shown until it arrives.
        Glide.with(this.host.activity).asBitmap().placeholder(R.mipmap.third_order_default_bg).
                diskCacheStrategy(DiskCacheStrategy.ALL).load(model.getImage()).into((ShapeableImageView) h.shapeImage.getValue());
        // For any orderType other than "5" or "6", this bind loads no partner icon.
        if (Intrinsics.areEqual(model.getOrderType(), "5")) {
            Glide.with(this.host.activity)
                    .asBitmap().
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    load(R.mipmap.order_mt_icon).
                    into(h.getPartnerImage());
        } else if (Intrinsics.areEqual(model.getOrderType(), "6")) {
            Glide.with(this.host.activity)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).
                    load(R.mipmap.order_elm_icon).
                    into(h.getPartnerImage());
        }

        // A recycled row may carry the gray background or the hidden state of an earlier bind.
        ((TextView) h.returnView.getValue()).setBackgroundResource(0);
        h.getState().setVisibility(View.VISIBLE);
        if (model.getStatus() != null) {
            String status = model.getStatus();
            // Same status mapping as IncomeAdapter. Only "2" sets the gray amount background, and
            // an unknown status keeps the label visible with its earlier text.
            switch (status) {
                case "0"://已付款
                    h.getOverTime().setVisibility(View.GONE);
                    h.getState().setText("已付款");
                    h.getState().setTextColor(Color.parseColor("#333333"));
                    break;
                case "1"://已结算
                    h.getOverTime().setVisibility(View.VISIBLE);
                    h.getState().setText("已结算");
                    h.getState().setTextColor(Color.parseColor("#999999"));
                    break;
                case "2"://已失效
                    h.getOverTime().setVisibility(View.GONE);
                    ((TextView) h.returnView.getValue()).setBackgroundResource(R.mipmap.shop_return_gray_bg);
                    h.getState().setText("已失效");
                    h.getState().setTextColor(Color.parseColor("#999999"));
                    break;
            }
        } else {
            // Hidden only for this bind; the reset above makes the next bind show it again.
            h.getState().setVisibility(View.GONE);
        }
    }

    public IncomeOrderAdapter(IncomeAdapterHost host) {
        this.host = host;
    }
}
