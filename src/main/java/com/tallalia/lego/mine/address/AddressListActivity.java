/*
 * Shows addresses in a paged, pull-to-refresh list where each row can be edited. When the screen
 * is started with int extra "type" equal to 1, tapping a row instead returns that address to the
 * caller. The view binding, the adapter and the type value are each created lazily on first use,
 * and onCreate forces the binding and adapter while wiring the screen. One ArrayList is handed to
 * both the adapter and the PagedListController, so both work on the same rows. fetchPage turns
 * each page request into an AddressListLoader run, and returning from the editor with RESULT_OK
 * reloads the list.
 */
package com.tallalia.lego.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tallalia.lego.R;
import com.tallalia.lego.model.AddressBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.AppExtensionsKt;
import app.article.ImmersionBarWrapper;
import app.article.PagedListController;
import app.base.BaseActivity;
import app.binding.ActivityAddressListBinding;
import app.mine.address.AddressListLoader;
import app.mine.address.AddressAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddressListActivity extends BaseActivity {
    /**
     * Value of the "type" extra for a plain list; TypeExtraReader also falls back to 0 when the
     * extra is absent.
     */
    public static final int TYPE_NONE = 0;
    public final Lazy<ActivityAddressListBinding> binding$delegate = LazyKt.lazy(new BindingFactory());
    /**
     * Backing rows, shared by reference with the adapter and the paged controller; both click
     * handlers index into it by adapter position, so it must stay in step with what the adapter
     * shows.
     */
    public final ArrayList<AddressBean> list = new ArrayList<>();
    public final Lazy<AddressAdapter> adapter$delegate = LazyKt.lazy(new AdapterFactory());
    /**
     * Read on the first row tap and then cached by the Lazy, so later changes to the intent are
     * not seen.
     */
    public final Lazy<Integer> type$delegate = LazyKt.lazy(new TypeExtraReader());
    /**
     * Assigned in onCreate; onActivityResult relies on it being set before any result arrives.
     */
    public PagedListController<AddressBean> refreshList;

    /**
     * Builds the row adapter over the shared list with the single-address item layout.
     */
    private final class AdapterFactory extends Lambda<AddressAdapter> implements Function0<AddressAdapter> {
        AdapterFactory() {
            super(0);
        }

        @Override
        public AddressAdapter invoke() {
            return new AddressAdapter(this, R.layout.item_list_address_info, list);
        }
    }

    /**
     * Inflates the screen layout and binds its five required child views, checking them one by one
     * in a fixed order.
     */
    private final class BindingFactory extends Lambda<ActivityAddressListBinding> implements Function0<ActivityAddressListBinding> {
        BindingFactory() {
            super(0);
        }

        @Override
        public ActivityAddressListBinding invoke() {
            View view = getLayoutInflater().inflate(R.layout.activity_address_list, null, false);
            // id of the view looked up last, reported when it is missing
            int missingId = R.id.recycler;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            if (recyclerView != null) {
                missingId = R.id.refresh;
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
                if (refreshLayout != null) {
                    missingId = R.id.rl_title;
                    RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
                    if (titleLayout != null) {
                        missingId = R.id.tvAction;
                        TextView actionView = (TextView) view.findViewById(R.id.tvAction);
                        if (actionView != null) {
                            missingId = R.id.tvLeft;
                            ImageView leftView = (ImageView) view.findViewById(R.id.tvLeft);
                            if (leftView != null) {
                                return new ActivityAddressListBinding((LinearLayout) view, recyclerView, refreshLayout, titleLayout, actionView, leftView);
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. For example, if recycler and refresh exist
            // but rl_title does not, missingId is still R.id.rl_title and the message names that
            // resource.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Reads the int extra "type" from the starting intent and defaults to 0 when it is absent.
     */
    private final class TypeExtraReader extends Lambda<Integer> implements Function0<Integer> {
        TypeExtraReader() {
            super(0);
        }

        @Override
        public Integer invoke() {
            return Integer.valueOf(getIntent().getIntExtra("type", 0));
        }
    }

    /**
     * The first call creates the adapter, and later calls return the same instance.
     */
    public final AddressAdapter getAdapter() {
        return this.adapter$delegate.getValue();
    }

    public final ActivityAddressListBinding getBinding() {
        return this.binding$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first access inflates the layout, so setContentView must use this same binding's
        // root view.
        ActivityAddressListBinding vb = getBinding();
        setContentView(vb.rootLayout);
        // The wrapper is prepared first and its options are applied next. The title bar is then
        // registered as the status-bar view, and init runs last so it sees every setting.
        ImmersionBarWrapper statusBar = getImmersionBar();
        statusBar.setup();
        statusBar.immerBar.statusBarDarkFont(true, 0.2F);
        RelativeLayout relativeLayout = getBinding().rlTitle;
        statusBar.setStatusBarView(relativeLayout);
        statusBar.immerBar.init();
        // Action 0 of ClickDelegate finishes this activity.
        getBinding().tvLeft.setOnClickListener(new ClickDelegate(0, this));
        RecyclerView recyclerView = getBinding().recycler;
        SmartRefreshLayout smartRefreshLayout = getBinding().refreshLayout;
        // Subclassed inline only to supply fetchPage, which the controller calls with the page
        // number and page size it wants loaded.
        this.refreshList = new PagedListController<AddressBean>(recyclerView, smartRefreshLayout, null, null, this.list, 0, 44) {
            @Override
            public void fetchPage(int pageNumber, int pageSize) {
                AddressListActivity activity = AddressListActivity.this;
                // Each page request is run against this activity through runInLifecycle.
                AppExtensionsKt.runInLifecycle(activity, c -> new AddressListLoader(activity, pageNumber, pageSize).invoke(c));
            }
        };
        RecyclerView recyclerView2 = getBinding().recycler;
        recyclerView2.setAdapter(getAdapter());
        // Inflated with the recycler as parent for layout params but not attached, because it is
        // handed to the adapter as its empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_address_list, getBinding().recycler, false);
        Objects.requireNonNull(emptyView, "rootView");
        LinearLayout emptyRoot = (LinearLayout) emptyView;
        getAdapter().setEmptyView(emptyRoot);
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position comes from the adapter and is used directly as an index into the shared
                // list.
                Object row = AddressListActivity.this.list.get(position);
                AddressBean addressBean = (AddressBean) row;
                // Only the row's edit control reacts, and other child clicks are ignored.
                if (view.getId() == R.id.tvEdit) {
                    AddressListActivity addressListActivity = AddressListActivity.this;
                    AddressListActivity addressListActivity2 = addressListActivity;
                    Pair[] pairArr = {new Pair<>("data", addressBean)};
                    Intent intent = new Intent(addressListActivity2, EditAddressActivity.class);
                    // Each pair is stored with the putExtra overload that matches its value's
                    // runtime class, tested in order. So a String is caught before the
                    // CharSequence test, and anything Parcelable before the Serializable tests,
                    // while a value matching no test is left out.
                    for (Pair pair : pairArr) {
                        String str = (String) pair.component1();
                        Object obj2 = pair.component2();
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
                        } else if (obj2 instanceof Object[]) {
                            intent.putExtra(str, (Serializable) obj2);
                        } else if (obj2 instanceof ArrayList) {
                            intent.putExtra(str, (Serializable) obj2);
                        } else if (obj2 instanceof Serializable) {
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
                    // Request code 1 marks an edit. onActivityResult does not check the code, so
                    // any RESULT_OK return reloads the list.
                    addressListActivity.startActivityForResult(intent, 1);
                }
            }
        });
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Object row = AddressListActivity.this.list.get(position);
                AddressBean addressBean = (AddressBean) row;
                // type 1: the list is opened to pick an address and hand it back
                if (AddressListActivity.this.type$delegate.getValue().intValue() == 1) {
                    // A fresh result intent carries only the chosen row. With any other type
                    // value, including the default 0, the tap does nothing.
                    Intent intent = new Intent();
                    intent.putExtra("data", addressBean);
                    // The caller receives the picked address under "data".
                    AddressListActivity.this.setResult(RESULT_OK, intent);
                    AddressListActivity.this.finish();
                }
            }
        });
        // Action 1 of ClickDelegate opens the editor with request code 2.
        getBinding().tvAction.setOnClickListener(new ClickDelegate(1, this));
        // The first page is requested only after the adapter, the empty view and the listeners are
        // attached.
        this.showLoading();
        PagedListController<AddressBean> refreshList = this.refreshList;
        refreshList.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so a successful return from either editor launch (code 1 or 2)
        // triggers a full reload. Cancelled returns leave the list as it is.
        if (resultCode == RESULT_OK) {
            PagedListController<AddressBean> refreshList2 = this.refreshList;
            refreshList2.refresh();
        }
    }
}
