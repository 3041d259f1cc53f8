/*
 * Binds income records from the host's list into rows: time, title, settle time, order number,
 * amount, partner mark, a background image and a status label. The image comes from the host's
 * incomeType first and from each record's orderType otherwise. The status switch runs last, so it
 * can override the settle-time visibility set by the image step. Each bind clears the state an
 * earlier record left on the recycled holder.
 */
package app.mine.task;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.viewholder.IncomeListAdapter;
import app.mall.viewholder.IncomeViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.IncomeListModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Intrinsics;

/**
 * 收益
 */
public final class IncomeAdapter extends IncomeListAdapter {
    public final IncomeAdapterHost host;

    @Override
    public int getItemCount() {
        // Reads host.incomes directly, so it always matches the list the host holds at this
        // moment.
        return host.incomes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeViewHolder h = (IncomeViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "holder");
        // getIncome() must be a numeric string: Double.parseDouble throws on null or non-numeric
        // text. For "12.5", the value is formatted by host.incomeDecimalFormat and "元" is
        // appended.
        IncomeListModel model = host.incomes.get(position);
        ((TextView) h.timeView.getValue()).setText(model.getOrderCreateTime());
        ((TextView) h.titleView.getValue()).setText(model.getOrderTitle());
        h.getOverTime().setText("结算时间：" + model.getSettleTime());
        h.getOrderNo().setText("订单号：" + model.getOrderId());

        ((TextView) h.returnView.getValue()).setText(host.incomeDecimalFormat.format(Double.parseDouble(model.getIncome())) + "元");

        // Only type "1" shows the partner image. Any other value, null included, hides it.
        if (Intrinsics.areEqual(model.getType(), "1")) {
            ((ImageView) h.partnerImage.getValue()).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) h.partnerImage.getValue()).setVisibility(View.GONE);
        }

        // incomeType applies to the whole list, so when it is "5" every row gets the same
        // background and hides settle time and order number, whatever its orderType. A status of
        // "1" later shows the settle time again.
        if (Intrinsics.areEqual(host.incomeType, "5")) {
            Glide.with(host.activity).
                    asBitmap().
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    load(R.mipmap.income_red_pocket_bg).
                    into(h.getShapeImage());
            h.getOverTime().setVisibility(View.GONE);
            h.getOrderNo().setVisibility(View.GONE);
        } else if (model.getOrderType() != null) {
            String orderType = model.getOrderType();
            // Only "1" loads the record's own image URL; "2" to "5" load fixed drawables. An
            // unknown value loads nothing, yet settle time and order number are still shown below.
            switch (orderType) {
                case "1":
                    Glide.with(host.activity)
                            .asBitmap()
                            .placeholder(R.mipmap.third_order_default_bg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(model.getImage())
                            .into(h.getShapeImage());
                    break;
                case "2":
                    Glide.with(host.activity)
                            .asBitmap()
                            .placeholder(R.mipmap.default_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(R.mipmap.top_up_record_bg)
                            .into(h.getShapeImage());
                    break;
                case "3":
                    Glide.with(host.activity)
                            .asBitmap()
                            .placeholder(R.mipmap.default_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(R.mipmap.income_task_bg)
                            .into(h.getShapeImage());
                    break;
                case "4":
                    Glide.with(host.activity)
                            .asBitmap()
                            .placeholder(R.mipmap.default_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(R.mipmap.income_red_pocket_bg)
                            .into(h.getShapeImage());
                    break;
                case "5":
                    Glide.with(host.activity)
                            .asBitmap()
                            .placeholder(R.mipmap.default_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .load(R.mipmap.third_order_default_bg)
                            .into(h.getShapeImage());
                    break;
            }
            // Every orderType branch, known or not, ends here and shows both rows.
            h.getOverTime().setVisibility(View.VISIBLE);
            h.getOrderNo().setVisibility(View.VISIBLE);
        }

        // A recycled row may carry the gray background or the hidden state of an earlier bind.
        ((TextView) h.returnView.getValue()).setBackgroundResource(0);
        h.getState().setVisibility(View.VISIBLE);
        // Status decides the settle-time row on its own: "0" hides it, "1" shows it, "2" hides it.
        // Example: incomeType "5" with status "1" ends with the settle time visible and the order
        // number hidden.
        if (model.getStatus() != null) {
            String status = model.getStatus();
            // Any other non-null status keeps the label visible but leaves its text and color
            // untouched by this bind.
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
                // Only this branch grays the return background; every bind clears it first (above).
                case "2"://已失效
                    h.getOverTime().setVisibility(View.GONE);
                    ((TextView) h.returnView.getValue()).setBackgroundResource(R.mipmap.shop_return_gray_bg);
                    h.getState().setText("已失效");
                    h.getState().setTextColor(Color.parseColor("#999999"));
                    break;
            }
        } else {
            // Hidden for this bind only; the next bind shows it again (see above).
            h.getState().setVisibility(View.GONE);
        }

    }

    /**
     * The host must already hold incomes, incomeDecimalFormat, incomeType and activity, since
     * every bind reads them.
     */
    public IncomeAdapter(IncomeAdapterHost host) {
        this.host = host;
    }
}
