package app.imagepick;

import java.util.ArrayList;

/**
 * getItem returns null for an index below 0 or at or past size instead of throwing.
 */
public final class ListDataProvider<T> implements com.contrarywind.adapter.WheelAdapter<T> {
    /**
     * The caller's list itself, not a copy; later changes show up in getItemsCount() and getItem.
     */
    public final ArrayList<T> data;

    public ListDataProvider(ArrayList<T> arrayList) {
        this.data = arrayList;
    }

    // 返回数据集的大小
    @Override
    public int getItemsCount() {
        return this.data.size();
    }

    // 获取指定索引的数据项
    @Override
    public T getItem(int i) {
        // 检查索引是否在合法范围内
        return i < 0 || i >= this.data.size() ? null:this.data.get(i);
    }
}
