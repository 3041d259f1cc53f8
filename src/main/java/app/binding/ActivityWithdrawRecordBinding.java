/*
 * Binds a record list: a SmartRefreshLayout for pull-to-refresh and the RecyclerView that shows
 * the items. The constructor stores its arguments as passed, and getRoot returns rootRefresh, the
 * view to attach.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding whose root view is itself a SmartRefreshLayout wrapping a RecyclerView item list.
 */
public final class ActivityWithdrawRecordBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootRefresh;

    /**
     * The RecyclerView needs an adapter and a layout manager before any records show.
     */
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * rootRefresh and refreshLayout are separate arguments of the same type, so one object may be
     * passed for both.
     */
    public ActivityWithdrawRecordBinding(@NonNull SmartRefreshLayout rootRefresh, @NonNull RecyclerView itemList,
                                         @NonNull SmartRefreshLayout refreshLayout) {
        this.rootRefresh = rootRefresh;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the same object was passed for both refresh arguments, configuring refreshLayout
        // also changes this root.
        return rootRefresh;
    }
}
