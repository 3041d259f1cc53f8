/*
 * Binds TaskItem entries to rows of the given layout: image, task name, subtitle and an action
 * button whose text and enabled state follow the done flag. The button is registered for child
 * clicks, so taps on it reach the adapter's child click listener, and done rows disable it.
 */
package app.mine.sign;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.mine.sign.TaskActivity;
import com.tallalia.lego.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaskAdapter extends BaseQuickAdapter<TaskItem, BaseViewHolder> {
    public TaskAdapter(TaskActivity activity, int layoutResId, List<TaskItem> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.doBt);
    }

    @Override
    public void convert(BaseViewHolder holder, TaskItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setImageResource(R.id.img, item.imageRes);
        holder.setText(R.id.taskName, item.title);
        holder.setText(R.id.subTitle, item.subTitle);
        holder.setText(R.id.doBt, item.done ? "已完成" : "去完成");
        holder.setEnabled(R.id.doBt, !item.done);
    }
}
