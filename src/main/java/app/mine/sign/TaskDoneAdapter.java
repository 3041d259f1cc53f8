package app.mine.sign;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;

import java.util.List;

import n.n.c.h;

/**
 * Binds rows the same way as TaskAdapter, except that no subtitle text is set.
 */
public final class TaskDoneAdapter extends d.e.a.a.a.a {
    public TaskDoneAdapter(OtherAdapterFactory otherAdapterFactory, int layoutResId, List<TaskItem> data) {
        super(layoutResId, data);
        a(R.id.doBt);
    }

    @Override
    public void b(BaseViewHolder baseViewHolder, Object obj) {
        BaseViewHolder holder = baseViewHolder;
        TaskItem item = (TaskItem) obj;
        h.e(holder, "holder");
        h.e(item, "item");
        holder.setImageResource(R.id.img, item.imageRes);
        holder.setText(R.id.taskName, item.title);
        // The label and enabled state both follow done, so a reused row never keeps the previous
        // task's state.
        holder.setText(R.id.doBt, item.done ? "已完成" : "去完成");
        holder.setEnabled(R.id.doBt, !item.done);
    }
}
