/*
 * Binds each TaskItem row to its image, its title and one action button whose label and enabled
 * state come from the item's done flag. BaseQuickAdapter calls convert for every row it binds,
 * including reused ones. Registering the button id in the constructor makes taps on it reach the
 * adapter's child-click listener.
 */
package app.mine.sign;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.mine.sign.TaskActivity;
import com.tallalia.lego.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds rows the same way as TaskAdapter, except that no subtitle text is set.
 */
public final class OtherTaskAdapter extends BaseQuickAdapter<TaskItem, BaseViewHolder> {
    public OtherTaskAdapter(TaskActivity activity, int layoutResId, List<TaskItem> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.doBt);
    }

    @Override
    public void convert(BaseViewHolder holder, TaskItem item) {
        // These checks make convert fail at once on a null holder or item, before any view is
        // touched.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setImageResource(R.id.img, item.imageRes);
        holder.setText(R.id.taskName, item.title);
        // The label and enabled state both follow done, so a reused row never keeps the previous
        // task's state.
        holder.setText(R.id.doBt, item.done ? "已完成" : "去完成");
        holder.setEnabled(R.id.doBt, !item.done);
    }
}
