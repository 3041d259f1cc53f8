package app.article;

import d.k.a.b.d.RefreshLayout;
import d.k.a.b.j.OnLoadMoreListener;
import n.n.c.Intrinsics;

public final class LoadMoreListener implements OnLoadMoreListener {

    public final PagedListController owner;

    @Override
    public final void onLoadMore(RefreshLayout it) {
        Intrinsics.e(it, "it");
        PagedListController owner = this.owner;
        // Derived from currentPage, which only advances when a page returns data, so a failed load
        // repeats the same page. For example, with currentPage 3 this requests page 4.
        int nextPage = owner.currentPage + 1;
        owner.requestPage = nextPage;
        owner.fetchPage(nextPage, owner.pageSize);
    }

    public LoadMoreListener(PagedListController owner) {
        this.owner = owner;
    }
}
