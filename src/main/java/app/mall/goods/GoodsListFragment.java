/*
 * Shows a two-column, pull-to-refresh grid of goods and opens a detail screen for the tapped item.
 * onViewCreated builds a PagedListController over the RecyclerView, the refresh layout and
 * goodsList, and sends its page requests to MallListLoadData. The lazily built GoodsAdapter shows
 * that same goodsList, so one list is the shared state for loading, drawing and click lookups. An
 * item tap starts GoodsDetailActivity with the item id as an extra, and a tap on tvVipRights opens
 * a page through PageLauncher.
 */
package app.mall.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.mall.activity.GoodsDetailActivity;
import com.tallalia.lego.model.GoodsInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.AppExtensionsKt;
import app.article.PageLauncher;
import app.article.PagedListController;
import app.base.BaseFragment;
import app.binding.FragmentMallListBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;

import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 商品列表
 */
public final class GoodsListFragment extends BaseFragment {

    public static final int INITIAL_PAGE = 0;

    /**
     * Read from the "id" argument on first access and then cached. A missing bundle or key gives
     * an empty string, and arguments changed after that first read are not seen.
     */
    public final Lazy<String> categoryId;
    /**
     * Assigned only in onViewCreated, so it is null until a view exists. Each time the view is
     * recreated a new controller replaces it, always over the same goodsList.
     */
    public PagedListController<GoodsInfo> refreshList;
    /**
     * The single backing list. The controller fills it, the adapter draws it, and the click
     * handler indexes it by adapter position, so all three must keep using this instance.
     */
    public final ArrayList<GoodsInfo> goodsList;
    /**
     * Built on the first getAdapter call and kept for the fragment's lifetime, so a recreated view
     * attaches the same adapter to its new RecyclerView.
     */
    public final Lazy adapterLazy;

    public final GoodsAdapter getAdapter() {
        return (GoodsAdapter) this.adapterLazy.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recycler = ((FragmentMallListBinding) this.binding).itemList;
        SmartRefreshLayout refresh = ((FragmentMallListBinding) this.binding).refreshLayout;
        // The fetchPage override is how this controller gets its data. Each page number and size
        // is wrapped in MallListLoadData and handed to runInViewLifecycle together with this
        // fragment.
        this.refreshList = new PagedListController<GoodsInfo>(recycler, refresh, null, null, this.goodsList, 0, 44) {
            @Override
            public void fetchPage(int page, int pageSize) {
                AppExtensionsKt.runInViewLifecycle(GoodsListFragment.this, new MallListLoadData(GoodsListFragment.this, page, pageSize));
            }
        };
        // Eight dp, converted to pixels, pads only the left and right edges of the grid.
        int padding = AppExtensionsKt.dip(this, 8);
        recycler.setPadding(padding, 0, padding, 0);
        Context context = this.getContext();
        recycler.setLayoutManager(new GridLayoutManager(context, 2));
        recycler.setAdapter(this.getAdapter());
        // Called after setAdapter, so the adapter is already attached to the RecyclerView it
        // inflates the empty layout into.
        this.getAdapter().setEmptyView(R.layout.view_empty_list);
        this.getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View itemView, int position) {
                // The adapter position works as a goodsList index only because the adapter was
                // built over goodsList itself.
                GoodsInfo it = GoodsListFragment.this.goodsList.get(position);
                Fragment fragment = GoodsListFragment.this;
                Pair[] extras = new Pair[1];
                String id = it.getId();
                // A null id becomes an empty string, so the detail screen still gets an id extra.
                // For example, an item whose id is null yields the extra ("id", "").
                String idValue = id == null ? "" : id;
                extras[0] = new Pair<>("id", idValue);
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // If no activity is attached, the tap is ignored and nothing starts.
                if (activity != null) {
                    ArrayList<Pair> pairs = new ArrayList<>();
                    CollectionsKt.addAll(pairs, extras);
                    Intent intent = new Intent(activity, GoodsDetailActivity.class);
                    // Put each pair into the intent with the extra type matching its value
                    for (Pair pair : pairs) {
                        String key = (String) pair.getFirst();
                        Object value = pair.getSecond();
                        if (value instanceof Integer) {
                            intent.putExtra(key, ((Number) value).intValue());
                        } else if (value instanceof Byte) {
                            intent.putExtra(key, ((Number) value).byteValue());
                        } else if (value instanceof Character) {
                            intent.putExtra(key, ((Character) value).charValue());
                        } else if (value instanceof Short) {
                            intent.putExtra(key, ((Number) value).shortValue());
                        } else if (value instanceof Boolean) {
                            intent.putExtra(key, ((Boolean) value).booleanValue());
                        } else if (value instanceof Long) {
                            intent.putExtra(key, ((Number) value).longValue());
                        } else if (value instanceof Float) {
                            intent.putExtra(key, ((Number) value).floatValue());
                        } else if (value instanceof Double) {
                            intent.putExtra(key, ((Number) value).doubleValue());
                        } else if (value instanceof String) {
                            // The only pair built here holds a String, so the id extra always
                            // takes this branch.
                            intent.putExtra(key, (String) value);
                        } else if (value instanceof CharSequence) {
                            intent.putExtra(key, (CharSequence) value);
                        } else if (!(value instanceof Parcelable)) {
                            if (value instanceof Object[] || value instanceof ArrayList || value instanceof Serializable) {
                                intent.putExtra(key, (Serializable) value);
                            } else if (value instanceof boolean[]) {
                                intent.putExtra(key, (boolean[]) value);
                            } else if (value instanceof byte[]) {
                                intent.putExtra(key, (byte[]) value);
                            } else if (value instanceof short[]) {
                                intent.putExtra(key, (short[]) value);
                            } else if (value instanceof char[]) {
                                intent.putExtra(key, (char[]) value);
                            } else if (value instanceof int[]) {
                                intent.putExtra(key, (int[]) value);
                            } else if (value instanceof long[]) {
                                intent.putExtra(key, (long[]) value);
                            } else if (value instanceof float[]) {
                                intent.putExtra(key, (float[]) value);
                            } else if (value instanceof double[]) {
                                intent.putExtra(key, (double[]) value);
                            } else if (value instanceof Bundle) {
                                intent.putExtra(key, (Bundle) value);
                            } else {
                                // A value of no handled type is dropped without an extra, and the
                                // launch still goes ahead.
                                if (!(value instanceof Intent)) {
                                    continue;
                                }
                                intent.putExtra(key, (Parcelable) value);
                            }
                        } else {
                            intent.putExtra(key, (Parcelable) value);
                        }
                    }
                    fragment.startActivity(intent);
                }
            }
        });
        this.getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter adapter, View v, int i) {
                // Other child views are filtered out here, so only tvVipRights opens the page.
                if (v.getId() == R.id.tvVipRights) {
                    PageLauncher.INSTANCE.openFromFragment(GoodsListFragment.this, 3, "服务商权益");
                }
            }
        });
        // Shows the loading state with the base class's default options before the first load
        // starts.
        BaseFragment.showLoading$default(this, null, false, 3, null);
        // Starts the first load through the controller just built over goodsList.
        this.refreshList.refresh();
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_list, container, false);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        // A layout without R.id.recycler fails at once, with the resource's full name in the
        // message.
        if (recycler == null) {
            String resourceName = view.getResources().getResourceName(R.id.recycler);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must itself be a SmartRefreshLayout, passed both as the binding root and
        // as its refresh layout; any other root type throws ClassCastException.
        SmartRefreshLayout root = (SmartRefreshLayout) view;
        return new FragmentMallListBinding(root, recycler, root);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onReleased() {
    }

    public GoodsListFragment() {
        final class CategoryIdProvider extends Lambda<String> implements Function0<String> {
            @Override
            public String invoke() {
                Bundle arguments = GoodsListFragment.this.getArguments();
                String string;
                if (arguments != null) {
                    string = arguments.getString("id");
                } else {
                    string = null;
                }
                return string == null ? "" : string;
            }

            CategoryIdProvider() {
                super(0);
            }
        }
        // Lazy defers reading the arguments, because setArguments can only be called on this
        // instance after the constructor returns.
        this.categoryId = kotlin.LazyKt.lazy(new CategoryIdProvider());
        this.goodsList = new ArrayList<>();
        final class AdapterProvider extends Lambda<GoodsAdapter> implements Function0<GoodsAdapter> {
            @Override
            public GoodsAdapter invoke() {
                return new GoodsAdapter(this, R.layout.item_grid_goods_info, GoodsListFragment.this.goodsList);
            }

            AdapterProvider() {
                super(0);
            }
        }
        this.adapterLazy = kotlin.LazyKt.lazy(new AdapterProvider());
    }
}
