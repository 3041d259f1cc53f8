/*
 * Shows one tab of fans' orders as a paged list. onViewCreated takes the recycler and refresh
 * layout from the view binding, hands them to a PagedListController whose fetchPage builds the
 * page, limit and optional status parameters, and runs a FansOrderListLoader with them inside the
 * view lifecycle. The controller and the lazily built MallFansOrderAdapter share the fansOrders
 * list, so rows shown are whatever the controller puts there. The tab's type, read once from the
 * arguments, picks the status filter, and a result with request code 1 triggers another refresh.
 */
package app.mine.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.model.MallFansOrder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.AppExtensionsKt;
import app.article.PagedListController;
import app.article.SpacingDecoration;
import app.base.BaseFragment;
import app.binding.FragmentMallOrderListBinding;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的粉丝订单列表
 */

public final class MallFansOrderListFragment extends BaseFragment {
    public static final int FIRST_PAGE = 0;

    /**
     * Assigned in onViewCreated; it is null before that, so onActivityResult relies on the view
     * having been created.
     */
    public PagedListController<MallFansOrder> refreshList;
    /**
     * Backing list shared by the controller and the adapter; its contents are the rows on screen.
     */
    public final ArrayList<MallFansOrder> fansOrders = new ArrayList<>();

    /**
     * Computed once, on first getValue, from the "type" argument; later changes to the arguments
     * are not seen.
     */
    public final Lazy typeFilter = kotlin.LazyKt.lazy(new OrderTypeProvider());
    /**
     * Created on first getValue, which happens in onViewCreated, and bound to fansOrders from the
     * start.
     */
    public final Lazy adapter = kotlin.LazyKt.lazy(new FansAdapterFactory());


    public MallFansOrderListFragment() {
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The binding is cast to the type createBinding inflates; a failed null check throws with
        // the given label.
        RecyclerView recycler = ((FragmentMallOrderListBinding) this.binding).orderList;
        Intrinsics.checkNotNullExpressionValue(recycler, "vb.recycler");
        SmartRefreshLayout refresh = ((FragmentMallOrderListBinding) this.binding).refreshLayout;
        Intrinsics.checkNotNullExpressionValue(refresh, "vb.refresh");
        this.refreshList = new PagedListController<MallFansOrder>(recycler, refresh, null, null, this.fansOrders, 0, 44) {
            @Override
            public void fetchPage(final int currentPageNum, final int pageSize) {
                MallFansOrderListFragment fragment = MallFansOrderListFragment.this;
                Pair<String,Integer> first = new Pair<>("page", currentPageNum);
                Pair<String,Integer> second = new Pair<>("limit", pageSize);
                // mapCapacity(2) sizes the map so the two pairs fit without a resize.
                HashMap<String,Object> map = new HashMap<>(kotlin.collections.MapsKt.mapCapacity(2));
                kotlin.collections.MapsKt.putAll(map, new Pair[]{first, second});
                // type 0 lists all orders; any other type filters by status (type - 1)
                if (((Number) fragment.typeFilter.getValue()).intValue() > 0) {
                    // For example, tab type 3 sends status 2, while type 0 sends no status key.
                    map.put("status", ((Number) fragment.typeFilter.getValue()).intValue() - 1);
                }
                // The loader gets this fragment and the parameter map; runInViewLifecycle ties the
                // request to the fragment's view.
                AppExtensionsKt.runInViewLifecycle(fragment, new FansOrderListLoader(fragment, map));
            }
        };
        ((FragmentMallOrderListBinding) this.binding).orderList.addItemDecoration(
                new SpacingDecoration(AppExtensionsKt.dip(this, 8), 0, 2));
        RecyclerView orderListView = ((FragmentMallOrderListBinding) this.binding).orderList;
        Intrinsics.checkNotNullExpressionValue(orderListView, "vb.recycler");
        // This first getValue builds the adapter; the empty layout set next is what shows while
        // fansOrders has no items.
        orderListView.setAdapter(((MallFansOrderAdapter) this.adapter.getValue()));
        ((MallFansOrderAdapter) this.adapter.getValue()).setEmptyView(com.tallalia.lego.R.layout.view_empty_list);

        // The loading indicator is raised before the first refresh starts the initial fetch.
        showLoading();
        final PagedListController<MallFansOrder> refreshList = this.refreshList;
        refreshList.refresh();
    }

    @Override
    public ViewBinding createBinding(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment's view is attached by the fragment system,
        // not by the inflater.
        FragmentMallOrderListBinding binding = FragmentMallOrderListBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "FragmentMallOrderListBin\u2026inflater,container,false)");
        return (ViewBinding) binding;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Only request code 1 reloads the list; resultCode and data are ignored.
        if (requestCode == 1) {
            final PagedListController<MallFansOrder> refreshList = this.refreshList;
            refreshList.refresh();
        }

    }

    /**
     * Lazy initializer that builds the adapter over this fragment's fansOrders with the fans-order
     * item layout.
     */
    final class FansAdapterFactory extends Lambda<MallFansOrderAdapter> implements Function0<MallFansOrderAdapter> {
        FansAdapterFactory() {
            super(0);
        }

        @NotNull
        @Override
        public MallFansOrderAdapter invoke() {
            return new MallFansOrderAdapter(this, com.tallalia.lego.R.layout.item_list_mall_fans_order_info, MallFansOrderListFragment.this.fansOrders);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Lazy initializer for the tab type; missing arguments or a missing "type" key both give 0,
     * which means no status filter.
     */
    final class OrderTypeProvider extends Lambda<Integer> implements Function0<Integer> {
        OrderTypeProvider() {
            super(0);
        }

        @NotNull
        @Override
        public Integer invoke() {
            Bundle arguments = MallFansOrderListFragment.this.getArguments();
            if (arguments != null) {
                return arguments.getInt("type", 0);
            }
            return 0;

        }
    }

    @Override
    public void onReleased() {
    }
}
