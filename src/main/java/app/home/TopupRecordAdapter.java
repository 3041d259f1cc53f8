/*
 * Binds TopupRecordActivity's top-up records into TopUpViewHolder rows. Each bind reads the record
 * at the position from the host's list and fills the order number, title, phone and pay price. It
 * maps the status string to a state text, colour and failed-view visibility. The commission goes
 * on the return label with a unit suffix.
 */
package app.home;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.tallalia.lego.model.TopupRecordModel;

import app.mall.viewholder.TopUpRecordAdapter;
import app.mall.viewholder.TopUpViewHolder;

import com.tallalia.lego.home.TopupRecordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TopupRecordAdapter extends TopUpRecordAdapter {
    public final TopupRecordActivity host;

    @Override
    public int getItemCount() {
        return this.host.getRecords().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopUpViewHolder topUpViewHolder = (TopUpViewHolder) holder;
        Intrinsics.checkNotNullParameter(topUpViewHolder, "holder");
        Object obj = this.host.getRecords().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mList[position]");
        TopupRecordModel topupRecordModel = (TopupRecordModel) obj;
        ((TextView) topUpViewHolder.orderNo.getValue())
                .setText(new StringBuilder("订单号：").append(topupRecordModel.getOrderId()).toString());
        // getStatus must not return null, since hashCode is called on it directly.
        String status = topupRecordModel.getStatus();
        // Recycled rows may come from a "3" row, so the red label and state colour are set first.
        ((TextView) topUpViewHolder.returnLabel.getValue()).setBackgroundResource(R.mipmap.shop_return_red_bg);
        topUpViewHolder.getState().setTextColor(Color.parseColor("#DE3F26"));
        // A one-character string's hashCode equals its char code, so 48, 49 and 51 preselect "0",
        // "1" and "3", and equals then confirms the match. Any other status leaves the state text
        // and the failed view as they were.
        int hashCode = status.hashCode();
        if (hashCode != 48) {
            if (hashCode != 49) {
                if (hashCode == 51 && status.equals("3")) {
                    ((TextView) topUpViewHolder.returnLabel.getValue()).setBackgroundResource(R.mipmap.shop_return_gray_bg);
                    // Only status "3" switches the label and state to the grey style and shows the
                    // failed view.
                    topUpViewHolder.getState().setText("已失效");
                    topUpViewHolder.getState().setTextColor(Color.parseColor("#999999"));
                    topUpViewHolder.getFailed().setVisibility(View.VISIBLE);
                }
            } else if (status.equals("1")) {
                topUpViewHolder.getState().setText("已完成");
                // Statuses "1" and "0" hide the failed view, which a recycled "3" row may have
                // shown.
                topUpViewHolder.getFailed().setVisibility(View.GONE);
            }
        } else if (status.equals("0")) {
            topUpViewHolder.getState().setText("充值中");
            topUpViewHolder.getFailed().setVisibility(View.GONE);
        }
        ((TextView) topUpViewHolder.title.getValue()).setText(topupRecordModel.getTitle());
        ((TextView) topUpViewHolder.phone.getValue())
                .setText(new StringBuilder("手机号码：").append(topupRecordModel.getPhone()).toString());
        ((TextView) topUpViewHolder.price.getValue()).setText(topupRecordModel.getPayPrice());
        TextView returnLabel = (TextView) topUpViewHolder.returnLabel.getValue();
        StringBuilder builder = new StringBuilder();
        Object commission = topupRecordModel.getCommission();
        // A null commission shows as 0 followed by the unit character; any other value is appended
        // through its toString.
        returnLabel.setText(builder.append(commission == null ? Integer.valueOf(0) : commission).append('元').toString());
    }

    public TopupRecordAdapter(TopupRecordActivity topupHost) {
        super();
        this.host = topupHost;
    }
}
