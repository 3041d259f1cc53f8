/*
 * Builds the typed view holder for a mall order list fragment. inflate creates the view tree,
 * optionally attaches it, requires the order RecyclerView to exist, and passes the
 * SmartRefreshLayout root in both refresh slots. Callers then drive refreshing through
 * refreshLayout and items through orderList, while getRoot gives the view for the fragment to
 * return.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_mall_order_list, whose top element is a SmartRefreshLayout holding the
 * order RecyclerView.
 */
public final class FragmentMallOrderListBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootRefresh;

    @NonNull
    public final RecyclerView orderList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public FragmentMallOrderListBinding(@NonNull SmartRefreshLayout rootRefresh,
                                        @NonNull RecyclerView orderList, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootRefresh = rootRefresh;
        this.orderList = orderList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRefresh;
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so the returned root
     * is always the inflated view and never the parent. Passing parent still lets the inflater
     * build layout params from it. parent must be non-null because addView is called on it.
     */
    @NonNull
    public static FragmentMallOrderListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mall_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookup id is recycler, not orderList, so the layout and this lookup must agree on
        // that name.
        RecyclerView orderList = root.findViewById(R.id.recycler);
        // Fails fast when the layout lacks R.id.recycler. The message carries the full resource
        // name in package:id/recycler form.
        if (orderList == null) {
            String resourceName = root.getResources().getResourceName(R.id.recycler);
            // Thrown before the cast and the constructor run, so a missing list stops inflate here
            // and no binding with a null list is ever returned.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root itself is cast, so the layout's top element must be a SmartRefreshLayout,
        // otherwise a ClassCastException is thrown. Here rootRefresh and refreshLayout are always
        // the same object.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) root;
        // The same object fills both refresh slots, so listeners set on refreshLayout act on the
        // view that getRoot returns.
        return new FragmentMallOrderListBinding(refreshLayout, orderList, refreshLayout);
    }
}
