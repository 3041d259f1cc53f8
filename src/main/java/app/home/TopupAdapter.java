/*
 * Binds TopupActivity's top-up options into PriceViewHolder rows and wires their selection. Each
 * bind reads the model at the position from the host's list and switches between the no-price
 * label and the price layout by face value. It shows the face value and sell price, and picks the
 * selected or normal background from the model's select flag. Clicks go to TopupClickListener,
 * which rewrites those flags and rebinds all rows.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.tallalia.lego.model.TopupModel;

import app.mall.viewholder.PriceViewHolder;
import app.mall.viewholder.TopUpListAdapter;

import com.tallalia.lego.home.TopupActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TopupAdapter extends TopUpListAdapter {
    public final TopupActivity host;

    @Override
    public int getItemCount() {
        return this.host.getTopupModels().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PriceViewHolder priceViewHolder = (PriceViewHolder) holder;
        Intrinsics.checkNotNullParameter(priceViewHolder, "holder");
        Object obj = this.host.getTopupModels().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mList[position]");
        TopupModel topupModel = (TopupModel) obj;
        // Face value "0" shows the no-price label and hides the price layout; any other string,
        // empty included, does the opposite. Both branches set both views because rows are
        // recycled.
        if (!Intrinsics.areEqual(topupModel.getFaceValue(), "0")) {
            ((TextView) priceViewHolder.noPrice.getValue()).setVisibility(View.GONE);
            ((LinearLayout) priceViewHolder.havePriceLayout.getValue()).setVisibility(View.VISIBLE);
        } else {
            ((TextView) priceViewHolder.noPrice.getValue()).setVisibility(View.VISIBLE);
            ((LinearLayout) priceViewHolder.havePriceLayout.getValue()).setVisibility(View.GONE);
        }
        ((TextView) priceViewHolder.topUpPrice.getValue()).setText(topupModel.getFaceValue());
        ((TextView) priceViewHolder.showPrice.getValue())
                .setText(new StringBuilder("售价").append(topupModel.getSellPrice()).append('元').toString());
        // Selection is read from the model on every bind, so the background follows the flags that
        // TopupClickListener sets before notifyDataSetChanged.
        if (topupModel.isSelect()) {
            ((LinearLayout) priceViewHolder.topUpLayout.getValue()).setBackgroundResource(R.drawable.top_up_btn_select_bg);
        } else {
            ((LinearLayout) priceViewHolder.topUpLayout.getValue()).setBackgroundResource(R.drawable.top_up_btn_bg);
        }
        // The listener captures this bind's model and position, which it uses to pick the selected
        // row.
        priceViewHolder.itemView.setOnClickListener(new TopupClickListener(this, topupModel, position));
    }

    public TopupAdapter(TopupActivity topupHost) {
        super();
        this.host = topupHost;
    }
}
