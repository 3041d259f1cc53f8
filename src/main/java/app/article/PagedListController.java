/*
 * Drives a paged list shown in a RecyclerView inside a SmartRefreshLayout. Pull-to-refresh and
 * refresh() request page 1, and load-more requests currentPage + 1. Each request is recorded in
 * requestPage and passed to the subclass's fetchPage. The subclass must answer by calling loadData
 * with the page items or null. loadData replaces or extends the shared list, closes the header or
 * footer animation, switches between the empty view and the list parent, and notifies the adapter.
 */
package app.article;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListController<T> {

    /**
     * The last page that loaded with data. The next load-more requests currentPage + 1.
     */
    public int currentPage;
    public final View emptyView;
    public final ArrayList<T> list;
    public final View listParent;
    public final int pageSize;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    /**
     * The page whose result loadData will receive next. It decides whether that result replaces or
     * extends the list.
     */
    public int requestPage;

    /**
     * Implementations must end by calling loadData, because only loadData finishes the refresh or
     * load-more animation.
     */
    public abstract void fetchPage(int page, int pageSize);

    /**
     * A null pageData stands for no data. On page 1 it still clears the list, so the empty view
     * appears.
     */
    public final void loadData(List<? extends T> pageData) {
        boolean hasData;
        if (pageData != null) {
            hasData = true;
        } else {
            hasData = false;
        }
        int firstPage = 1;
        if (this.requestPage == firstPage) {
            this.list.clear();
            if (hasData) {
                this.list.addAll(pageData);
            }

            if (hasData) {
                pageData.size();
            }
            this.refreshLayout.finishRefresh();
            this.currentPage = firstPage;
        } else {
            if (hasData) {
                this.list.addAll(pageData);
            }

            // With pageSize 10, a page of 7 items ends load-more with no more data, and a page of
            // 10 leaves load-more enabled. When the footer is a ClassicsFooter, load-more is
            // always just finished.
            if (hasData) {
                // A short page means there is nothing more to load
                if (pageData.size() < this.pageSize
                        && !(this.refreshLayout.getRefreshFooter() instanceof com.scwang.smartrefresh.layout.footer.ClassicsFooter)) {
                    this.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    this.refreshLayout.finishLoadMore();
                }
            } else {
                this.refreshLayout.finishLoadMore();
            }

            // A null page leaves currentPage unchanged, so the next load-more asks for the same
            // page again.
            if (hasData) {
                this.currentPage = this.requestPage;
            }
        }

        // emptyView and listParent are both optional, and either may be null.
        if (this.list.isEmpty()) {
            View view = this.emptyView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            view = this.listParent;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            View view = this.emptyView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.listParent;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        Log.d("ZM", "emptyView = " + this.emptyView);
        Log.d("ZM", "listParent = " + this.listParent);
        // The list is changed in place, and the whole adapter is then refreshed, with no
        // item-level change events.
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Does the same as a pull-to-refresh without the gesture. The constructor fetches nothing, so
     * the first load needs this call or a pull.
     */
    public final void refresh() {
        this.requestPage = 1;
        this.fetchPage(1, this.pageSize);
    }

    public PagedListController(RecyclerView recyclerView, SmartRefreshLayout refreshLayout, View emptyView, View listParent, ArrayList list, int pageSize, int mask) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(refreshLayout, "refresh");
        Intrinsics.checkNotNullParameter(list, "list");
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.listParent = listParent;
        this.list = list;
        // Bit 0x20 of the mask means the page size was omitted
        this.pageSize = (mask & 0x20) != 0 ? 10 : pageSize;
        this.currentPage = 1;
        this.requestPage = 1;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Drag-rate, rebound and max-drag values tune the header and footer gestures, and
        // load-more is turned on here.
        this.refreshLayout.setDragRate(0.5F);
        this.refreshLayout.setReboundDuration(200);
        SmartRefreshLayout layout = this.refreshLayout;
        layout.setEnableLoadMore(true);
        Context context = layout.getContext();
        layout.setRefreshHeader(new com.scwang.smartrefresh.header.MaterialHeader(context));
        layout.setHeaderMaxDragRate(1.0F);
        layout.setFooterMaxDragRate(1.0F);
        // Both listeners go through the setters.
        layout.setOnRefreshListener(new RefreshListener(this));
        layout.setOnLoadMoreListener(new LoadMoreListener(this));
    }
}
