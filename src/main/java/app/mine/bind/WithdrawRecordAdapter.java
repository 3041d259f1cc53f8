package app.mine.bind;

import com.tallalia.lego.mine.withdraw.WithdrawRecordActivity;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.WithdrawRecord;

import app.api.AppExtensionsKt;

import java.util.List;

public final class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> {

    public final WithdrawRecordActivity host;

    public WithdrawRecordAdapter(WithdrawRecordActivity host, int layoutResId, List<WithdrawRecord> data)
    {
        super(layoutResId, data);
        this.host = host;
    }

    @Override
    public void convert(BaseViewHolder helper, WithdrawRecord item)
    {
        // Corners follow position. A lone record gets a fully rounded card; otherwise the first
        // row rounds its top, the last its bottom, and middle rows get opaque white. The count
        // comes from the host's records list, which must match the adapter's data.
        if (this.host.records.size() == 1) {
            helper.itemView.setBackgroundResource(R.drawable.shape_white_12_card);
        } else {
            if (helper.getAdapterPosition() == 0) {
                helper.itemView.setBackgroundResource(R.drawable.shape_white_top_12);
            } else if (helper.getAdapterPosition() != this.host.records.size() - 1) {
                helper.itemView.setBackgroundColor(Color.WHITE);
            } else {
                helper.itemView.setBackgroundResource(R.drawable.shape_white_bottom_12);
            }
        }
        helper.setText(R.id.titleTv, item.getTitle());
        helper.setText(R.id.timeTv, item.getCreateTime());
        String amountText;
        // Only pm == 1 counts as income and shows "+" in red. Null or any other value shows "-" in
        // dark grey.
        if (item.getPm() == null || item.getPm() != 1) {
            amountText = "-" + AppExtensionsKt.formatDecimal(item.getNumber());
        } else {
            amountText = "+" + AppExtensionsKt.formatDecimal(item.getNumber());
        }
        helper.setText(R.id.amount, amountText);
        if (item.getPm() == null || item.getPm() != 1) {
            helper.setTextColor(R.id.amount, Color.parseColor("#333333"));
        } else {
            helper.setTextColor(R.id.amount, Color.parseColor("#DE3F26"));
        }
    }
}
