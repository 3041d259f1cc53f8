/*
 * Binds each LogisticsInfo in the given list to one row of the supplied layout, writing its status
 * text into tvContent and its time text into tvTime.
 */
package app.mine.order.ui;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.LogisticsInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LogisticsAdapter extends BaseQuickAdapter<LogisticsInfo, BaseViewHolder> {
    public LogisticsAdapter(com.tallalia.lego.mine.order.LogisticsActivity activity, int layoutId, List<LogisticsInfo> infos) {
        super(layoutId, infos);
    }

    @Override
    public void convert(BaseViewHolder holder, LogisticsInfo info) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(info, "item");
        // setText returns the holder itself, which lets both text views be filled in a single
        // chained statement.
        holder.setText(R.id.tvContent, info.getStatus()).setText(R.id.tvTime, info.getTime());
    }
}
