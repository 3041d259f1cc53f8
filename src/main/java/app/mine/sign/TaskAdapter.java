package app.mine.sign;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;

import java.util.List;

import n.n.c.h;

/**
 * Adapter for sign-in task rows. Each row shows an icon, a name, a subtitle and an action button
 * whose label follows the task's done flag.
 */
public final class TaskAdapter extends d.e.a.a.a.a {
    public TaskAdapter(MainAdapterFactory mainAdapterFactory, int layoutResId, List<TaskItem> data) {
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
        holder.setText(R.id.subTitle, item.subTitle);
        // Done tasks show "已完成" and a disabled button, so a finished task cannot be started again.
        holder.setText(R.id.doBt, item.done ? "已完成" : "去完成");
        holder.setEnabled(R.id.doBt, !item.done);
    }
}
