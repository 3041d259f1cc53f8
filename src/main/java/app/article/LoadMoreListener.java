/*
 * Handles pull-up load-more by asking the owning PagedListController for the page after
 * currentPage.
 */
package app.article;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreListener implements OnLoadMoreListener {

    public final PagedListController owner;

    @Override
    public final void onLoadMore(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        PagedListController owner = this.owner;
        // For example, currentPage 2 requests page 3. requestPage records the request so loadData
        // appends instead of replacing. Because currentPage only advances when data arrives, a
        // failed page is requested again next time.
        int nextPage = owner.currentPage + 1;
        owner.requestPage = nextPage;
        owner.fetchPage(nextPage, owner.pageSize);
    }

    public LoadMoreListener(PagedListController owner) {
        this.owner = owner;
    }
}
