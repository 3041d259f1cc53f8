/*
 * Shows a paged, pull-to-refresh list of mall orders and turns taps on a row or on its two action
 * buttons into navigation, dialogs or background jobs. onViewCreated builds a PagedListController
 * over the bound RecyclerView and refresh layout, gives it the same orderList the lazily built
 * adapter displays, and asks for the first page. A row tap opens the order detail screen with
 * request code 1, and its return triggers a refresh in onActivityResult. Action buttons are
 * handled by OrderChildClickListener, whose jobs report back through OrderActionCallback, which
 * refreshes the list again via requireRefreshList.
 */
package app.mine.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.mine.order.LogisticsActivity;
import com.tallalia.lego.mine.order.MallOrderDetailActivity;
import com.tallalia.lego.model.MallOrder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.AppExtensionsKt;
import app.article.CancelOrderJob;
import app.article.DeleteOrderJob;
import app.article.PagedListController;
import app.article.SpacingDecoration;
import app.article.TakeOrderCoroutine;
import app.base.BaseFragment;
import app.binding.FragmentMallOrderListBinding;
import app.imagepick.ContactServiceDialog;
import app.imagepick.PayDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MallOrderListFragment extends BaseFragment {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Null until onViewCreated assigns it; every read in this class and in OrderActionCallback
     * goes through a null check that throws an uninitialized-property exception, so a result or
     * action callback arriving before the view exists fails with that exception.
     */
    public PagedListController<MallOrder> refreshList;
    /**
     * One list instance is passed both to the paged controller and to the adapter, and both click
     * handlers index it with the adapter position, so rows and positions only agree while all of
     * them use this same instance.
     */
    public final ArrayList<MallOrder> orderList = new ArrayList<>();
    /**
     * Evaluated on first access: the "type" argument as an Integer, 0 when the bundle lacks that
     * key, or null when the fragment has no arguments at all.
     */
    public final Lazy orderType = kotlin.LazyKt.lazy(new OrderTypeArgument());
    /**
     * Built on the first getOrderAdapter call, which happens in onViewCreated when the
     * RecyclerView gets its adapter.
     */
    public final Lazy orderAdapter = kotlin.LazyKt.lazy(new OrderAdapterFactory());

    /**
     * Initializer for orderAdapter; the lazy delegate calls invoke at most once, so one adapter
     * instance is kept in the fragment even if its view is created again.
     */
    public final class OrderAdapterFactory extends Lambda<MallOrderAdapter> implements Function0<MallOrderAdapter> {

        public OrderAdapterFactory() {
            super(0);
        }

        @Override
        public MallOrderAdapter invoke() {
            return new MallOrderAdapter(this, R.layout.item_list_mall_order_info, MallOrderListFragment.this.orderList);
        }
    }

    /**
     * Initializer for orderType, reading the fragment's arguments at the moment of first access
     * rather than at construction.
     */
    public final class OrderTypeArgument extends Lambda<Integer> implements Function0<Integer> {

        public OrderTypeArgument() {
            super(0);
        }

        @Override
        public Integer invoke() {
            Bundle arguments = MallOrderListFragment.this.getArguments();
            if (arguments != null) {
                return Integer.valueOf(arguments.getInt("type", 0));
            }
            return null;
        }
    }

    /**
     * Static accessor used from OrderActionCallback: returns the controller, or throws
     * UninitializedPropertyAccessException naming refreshList when onViewCreated has not yet run.
     */
    public static final PagedListController requireRefreshList(MallOrderListFragment fragment) {
        PagedListController<MallOrder> pagedListController = fragment.refreshList;
        if (pagedListController != null) {
            return pagedListController;
        }
        // This call always throws; the following throw null is never reached and only ends the
        // method for Java's return rules.
        Intrinsics.throwUninitializedPropertyAccessException("refreshList");
        throw null;
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The root is not attached to container here, as a fragment's view must be returned
        // unattached.
        FragmentMallOrderListBinding listBinding = FragmentMallOrderListBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(listBinding, "FragmentMallOrderListBin…inflater,container,false)");
        return listBinding;
    }

    public final MallOrderAdapter getOrderAdapter() {
        return (MallOrderAdapter) this.orderAdapter.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            PagedListController<MallOrder> pagedListController = this.refreshList;
            if (pagedListController != null) {
                pagedListController.refresh();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("refreshList");
                throw null;
            }
        }
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = ((FragmentMallOrderListBinding) this.binding).orderList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "vb.recycler");
        SmartRefreshLayout smartRefreshLayout = ((FragmentMallOrderListBinding) this.binding).refreshLayout;
        Intrinsics.checkNotNullExpressionValue(smartRefreshLayout, "vb.refresh");
        // The controller gets the RecyclerView, the refresh layout and the shared orderList; only
        // fetchPage is overridden, so paging and refresh behaviour come from PagedListController
        // itself.
        this.refreshList = new PagedListController<MallOrder>(recyclerView, smartRefreshLayout, null, null, this.orderList, 0, 44) {
            // Loads one page of orders
            @Override
            public void fetchPage(int page, int size) {
                MallOrderListFragment fragment = MallOrderListFragment.this;
                Objects.requireNonNull(fragment);
                // Page and size go to OrderListLoader, started through runInViewLifecycle with
                // this fragment as its scope.
                AppExtensionsKt.runInViewLifecycle(fragment, new OrderListLoader(fragment, page, size));
            }
        };
        ((FragmentMallOrderListBinding) this.binding).orderList.addItemDecoration(new SpacingDecoration(AppExtensionsKt.dip(this, 8), 0, 2));
        RecyclerView recyclerView2 = ((FragmentMallOrderListBinding) this.binding).orderList;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "vb.recycler");
        recyclerView2.setAdapter(getOrderAdapter());
        // BaseQuickAdapter shows this layout in place of rows while its data list is empty, for
        // example when the first page returns no orders.
        getOrderAdapter().setEmptyView(R.layout.view_empty_list);
        // Row tap: reads the order at the tapped position and opens MallOrderDetailActivity with a
        // String extra "id" holding its orderId, or "" when that is null.
        getOrderAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // The position indexes orderList directly, so the list must hold exactly the rows
                // the adapter shows; a position outside it would throw IndexOutOfBoundsException.
                Object row = MallOrderListFragment.this.orderList.get(position);
                Intrinsics.checkNotNullExpressionValue(row, "mList[position]");
                String orderId = ((MallOrder) row).getOrderId();
                if (orderId == null) {
                    orderId = "";
                }
                Class<MallOrderDetailActivity> cls = MallOrderDetailActivity.class;
                Pair[] pairArr = {new Pair<>("id", orderId)};
                // When the fragment is not attached to an activity nothing is started and the tap
                // is ignored.
                if (MallOrderListFragment.this.getActivity() != null) {
                    ArrayList arrayList = new ArrayList();
                    kotlin.collections.CollectionsKt.addAll(arrayList, pairArr);
                    FragmentActivity activity = MallOrderListFragment.this.getActivity();
                    Intent intent = null;
                    if (activity != null) {
                        Intent intent2 = new Intent(activity, cls);
                        Iterator it = arrayList.iterator();
                        // Each Pair value is routed to the putExtra overload matching its runtime
                        // type; branch order matters, as String is tested before CharSequence and
                        // Parcelable before Serializable, and a value matching no branch is left
                        // out of the intent.
                        while (it.hasNext()) {
                            Pair pair = (Pair) it.next();
                            String str = (String) pair.getFirst();
                            Object obj2 = pair.getSecond();
                            if (obj2 instanceof Integer) {
                                intent2.putExtra(str, ((Number) obj2).intValue());
                            } else if (obj2 instanceof Byte) {
                                intent2.putExtra(str, ((Number) obj2).byteValue());
                            } else if (obj2 instanceof Character) {
                                intent2.putExtra(str, ((Character) obj2).charValue());
                            } else if (obj2 instanceof Short) {
                                intent2.putExtra(str, ((Number) obj2).shortValue());
                            } else if (obj2 instanceof Boolean) {
                                intent2.putExtra(str, ((Boolean) obj2).booleanValue());
                            } else if (obj2 instanceof Long) {
                                intent2.putExtra(str, ((Number) obj2).longValue());
                            } else if (obj2 instanceof Float) {
                                intent2.putExtra(str, ((Number) obj2).floatValue());
                            } else if (obj2 instanceof Double) {
                                intent2.putExtra(str, ((Number) obj2).doubleValue());
                            } else if (obj2 instanceof String) {
                                intent2.putExtra(str, (String) obj2);
                            } else if (obj2 instanceof CharSequence) {
                                intent2.putExtra(str, (CharSequence) obj2);
                            } else if (obj2 instanceof Parcelable) {
                                intent2.putExtra(str, (Parcelable) obj2);
                            } else if ((obj2 instanceof Object[]) || (obj2 instanceof ArrayList) || (obj2 instanceof Serializable)) {
                                intent2.putExtra(str, (Serializable) obj2);
                            } else if (obj2 instanceof boolean[]) {
                                intent2.putExtra(str, (boolean[]) obj2);
                            } else if (obj2 instanceof byte[]) {
                                intent2.putExtra(str, (byte[]) obj2);
                            } else if (obj2 instanceof short[]) {
                                intent2.putExtra(str, (short[]) obj2);
                            } else if (obj2 instanceof char[]) {
                                intent2.putExtra(str, (char[]) obj2);
                            } else if (obj2 instanceof int[]) {
                                intent2.putExtra(str, (int[]) obj2);
                            } else if (obj2 instanceof long[]) {
                                intent2.putExtra(str, (long[]) obj2);
                            } else if (obj2 instanceof float[]) {
                                intent2.putExtra(str, (float[]) obj2);
                            } else if (obj2 instanceof double[]) {
                                intent2.putExtra(str, (double[]) obj2);
                            } else if (obj2 instanceof Bundle) {
                                intent2.putExtra(str, (Bundle) obj2);
                            } else if (obj2 instanceof Intent) {
                                intent2.putExtra(str, (Parcelable) obj2);
                            }
                        }
                        intent = intent2;
                    }
                    // Request code 1 ties the detail screen's return to the refresh in
                    // onActivityResult.
                    MallOrderListFragment.this.startActivityForResult(intent, 1);
                }
            }
        });
        // Taps on views inside a row go to OrderChildClickListener, which acts only on views with
        // ids tvAction1 and tvAction2.
        getOrderAdapter().setOnItemChildClickListener(new OrderChildClickListener(this));
        // showLoading is called before the first refresh starts loading the first page.
        showLoading();
        PagedListController<MallOrder> pagedListController = this.refreshList;
        if (pagedListController != null) {
            pagedListController.refresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("refreshList");
            throw null;
        }
    }

    /**
     * Dispatches a row's two action buttons by view id and the order's showStatus: tvAction1 runs
     * CancelOrderJob for -1, opens LogisticsActivity for 1 and shows ContactServiceDialog
     * otherwise; tvAction2 opens PayDialog for -1, runs TakeOrderCoroutine for 1, runs
     * DeleteOrderJob for 3 and does nothing for any other status.
     */
    public static final class OrderChildClickListener implements OnItemChildClickListener {
        /**
         * The fragment whose orderList, child fragment manager and refreshList every action uses.
         */
        public final MallOrderListFragment fragment;

        public OrderChildClickListener(MallOrderListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(view, "v");
            // Two identifiers are read: id goes to the cancel, take and delete jobs, orderId to
            // the pay dialog and the logistics screen; either becomes "" when null.
            Object row = this.fragment.orderList.get(position);
            Intrinsics.checkNotNullExpressionValue(row, "mList[position]");
            MallOrder mallOrder = (MallOrder) row;
            String id = mallOrder.getId();
            if (id == null) {
                id = "";
            }
            String orderId = mallOrder.getOrderId();
            if (orderId == null) {
                orderId = "";
            }
            int viewId = view.getId();
            // Example: tvAction2 on an order with showStatus 3 skips the -1 and 1 branches and
            // runs DeleteOrderJob with id; any view other than the two action ids does nothing.
            if (viewId != R.id.tvAction1) {
                if (viewId == R.id.tvAction2) {
                    int showStatus = mallOrder.getShowStatus();
                    if (showStatus != -1) {
                        if (showStatus != 1) {
                            if (showStatus != 3) {
                                return;
                            }
                            MallOrderListFragment host = this.fragment;
                            OrderActionCallback callback = new OrderActionCallback(3, this);
                            Intrinsics.checkNotNullParameter(host, "fg");
                            Intrinsics.checkNotNullParameter(id, "id");
                            Intrinsics.checkNotNullParameter(callback, "block");
                            // The job gets the child fragment manager and the order id; the
                            // callback it is given, type 3, toasts and refreshes the list when
                            // invoked.
                            AppExtensionsKt.runInViewLifecycle(host, new DeleteOrderJob(host.getChildFragmentManager(), null, host, id, callback));
                            return;
                        }
                        MallOrderListFragment host = this.fragment;
                        OrderActionCallback callback = new OrderActionCallback(2, this);
                        Intrinsics.checkNotNullParameter(host, "fg");
                        Intrinsics.checkNotNullParameter(id, "id");
                        Intrinsics.checkNotNullParameter(callback, "block");
                        // Same pattern with TakeOrderCoroutine and callback type 2.
                        AppExtensionsKt.runInViewLifecycle(host, new TakeOrderCoroutine(host.getChildFragmentManager(), null, host, id, callback));
                        return;
                    }
                    // Pay branch: a null payPrice becomes a money value of 0.0, so an order
                    // without a price still opens the dialog; the dialog's arguments carry "id" as
                    // orderId and "money".
                    Double payPrice = mallOrder.getPayPrice();
                    MallOrderListFragment host = this.fragment;
                    FragmentManager childFragmentManager = host.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    OrderActionCallback orderActionCallback = new OrderActionCallback(1, this);
                    Intrinsics.checkNotNullParameter(childFragmentManager, "manager");
                    Intrinsics.checkNotNullParameter(orderId, "oid");
                    Intrinsics.checkNotNullParameter(orderActionCallback, "paySuccess");
                    double money = 0.0d;
                    if (payPrice != null) {
                        money = payPrice.doubleValue();
                    }
                    Intrinsics.checkNotNullParameter(childFragmentManager, "manager");
                    Intrinsics.checkNotNullParameter(orderId, "oid");
                    Intrinsics.checkNotNullParameter(orderActionCallback, "paySuccess");
                    PayDialog payDialog = new PayDialog();
                    payDialog.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair<>("id", orderId), new Pair<>("money", Double.valueOf(money))));
                    // onPaySuccess is set directly on the dialog instance; callback type 1 only
                    // refreshes the list, with no toast.
                    payDialog.onPaySuccess = orderActionCallback;
                    payDialog.show(childFragmentManager, "cpd");
                }
            } else if (mallOrder.getShowStatus() == -1) {
                MallOrderListFragment host = this.fragment;
                OrderActionCallback callback = new OrderActionCallback(0, this);
                Intrinsics.checkNotNullParameter(host, "fg");
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(callback, "block");
                // Cancel runs CancelOrderJob with the order id and callback type 0.
                AppExtensionsKt.runInViewLifecycle(host, new CancelOrderJob(host.getChildFragmentManager(), null, host, id, callback));
            } else if (mallOrder.getShowStatus() != 1) {
                MallOrderListFragment host = this.fragment;
                FragmentManager manager = host.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");
                // The contact dialog gets customerWechat as its "content" argument, "" when null;
                // it is shown for every tvAction1 status other than -1 and 1.
                String customerWechat = mallOrder.getCustomerWechat();
                if (customerWechat == null) {
                    customerWechat = "";
                }
                Intrinsics.checkNotNullParameter(manager, "manager");
                Intrinsics.checkNotNullParameter(customerWechat, "info");
                Intrinsics.checkNotNullParameter(manager, "manager");
                Intrinsics.checkNotNullParameter(customerWechat, "content");
                ContactServiceDialog contactServiceDialog = new ContactServiceDialog();
                contactServiceDialog.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair<>("content", customerWechat)));
                contactServiceDialog.show(manager, "csd");
            } else {
                // Logistics branch: orderId, not id, goes as the String extra "orderId";
                // startActivity is not for a result, so returning from that screen does not
                // refresh the list.
                Pair[] pairArr = {new Pair<>("orderId", orderId)};
                MallOrderListFragment host = this.fragment;
                Class<LogisticsActivity> cls = LogisticsActivity.class;
                FragmentActivity activity = host.getActivity();
                if (activity != null) {
                    ArrayList arrayList = new ArrayList();
                    kotlin.collections.CollectionsKt.addAll(arrayList, pairArr);
                    Intent intent = new Intent(activity, cls);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        Pair pair = (Pair) it.next();
                        String str = (String) pair.getFirst();
                        Object obj2 = pair.getSecond();
                        if (obj2 instanceof Integer) {
                            intent.putExtra(str, ((Number) obj2).intValue());
                        } else if (obj2 instanceof Byte) {
                            intent.putExtra(str, ((Number) obj2).byteValue());
                        } else if (obj2 instanceof Character) {
                            intent.putExtra(str, ((Character) obj2).charValue());
                        } else if (obj2 instanceof Short) {
                            intent.putExtra(str, ((Number) obj2).shortValue());
                        } else if (obj2 instanceof Boolean) {
                            intent.putExtra(str, ((Boolean) obj2).booleanValue());
                        } else if (obj2 instanceof Long) {
                            intent.putExtra(str, ((Number) obj2).longValue());
                        } else if (obj2 instanceof Float) {
                            intent.putExtra(str, ((Number) obj2).floatValue());
                        } else if (obj2 instanceof Double) {
                            intent.putExtra(str, ((Number) obj2).doubleValue());
                        } else if (obj2 instanceof String) {
                            intent.putExtra(str, (String) obj2);
                        } else if (obj2 instanceof CharSequence) {
                            intent.putExtra(str, (CharSequence) obj2);
                        } else if (obj2 instanceof Parcelable) {
                            intent.putExtra(str, (Parcelable) obj2);
                        } else if ((obj2 instanceof Object[]) || (obj2 instanceof ArrayList) || (obj2 instanceof Serializable)) {
                            intent.putExtra(str, (Serializable) obj2);
                        } else if (obj2 instanceof boolean[]) {
                            intent.putExtra(str, (boolean[]) obj2);
                        } else if (obj2 instanceof byte[]) {
                            intent.putExtra(str, (byte[]) obj2);
                        } else if (obj2 instanceof short[]) {
                            intent.putExtra(str, (short[]) obj2);
                        } else if (obj2 instanceof char[]) {
                            intent.putExtra(str, (char[]) obj2);
                        } else if (obj2 instanceof int[]) {
                            intent.putExtra(str, (int[]) obj2);
                        } else if (obj2 instanceof long[]) {
                            intent.putExtra(str, (long[]) obj2);
                        } else if (obj2 instanceof float[]) {
                            intent.putExtra(str, (float[]) obj2);
                        } else if (obj2 instanceof double[]) {
                            intent.putExtra(str, (double[]) obj2);
                        } else if (obj2 instanceof Bundle) {
                            intent.putExtra(str, (Bundle) obj2);
                        } else if (obj2 instanceof Intent) {
                            intent.putExtra(str, (Parcelable) obj2);
                        }
                    }
                    host.startActivity(intent);
                }
            }
        }
    }
}
