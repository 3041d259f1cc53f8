/*
 * Binds a mall list page, so a fragment can drive pull-to-refresh and the item list through typed
 * fields. The constructor stores its three arguments as passed. rootRefresh is what getRoot
 * returns and what gets attached.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding whose root is a SmartRefreshLayout wrapping a RecyclerView item list.
 */
public final class FragmentMallListBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootRefresh;

    /**
     * This list needs an adapter and a layout manager before any items show.
     */
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public FragmentMallListBinding(@NonNull SmartRefreshLayout rootRefresh, @NonNull RecyclerView itemList,
                                   @NonNull SmartRefreshLayout refreshLayout) {
        this.rootRefresh = rootRefresh;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns rootRefresh. refreshLayout is a separate field and may or may not be the same
        // object.
        return rootRefresh;
    }
}
