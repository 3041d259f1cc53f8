/*
 * Handles pull-to-refresh by setting requestPage to 1 and fetching the first page, so loadData
 * replaces the list and closes the header. It does the same as PagedListController.refresh().
 */
package app.article;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements OnRefreshListener {

    public final PagedListController owner;

    @Override
    public final void onRefresh(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        PagedListController owner = this.owner;
        int firstPage = 1;
        owner.requestPage = firstPage;
        owner.fetchPage(firstPage, owner.pageSize);
    }

    public RefreshListener(PagedListController owner) {
        this.owner = owner;
    }
}
