package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for a LinearLayout root holding a refreshable RecyclerView and a RelativeLayout header
 * panel with a title and an icon.
 */
public final class RefreshListTabsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout headerPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Views are stored exactly as passed. Nothing here looks them up by id, so the argument order
     * must match the parameter list.
     */
    public RefreshListTabsBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerList,
                                  @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout headerPanel,
                                  @NonNull TextView titleText, @NonNull ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.recyclerList = recyclerList;
        this.refreshLayout = refreshLayout;
        this.headerPanel = headerPanel;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        // This LinearLayout is the view a caller attaches or sets as content.
        return rootLayout;
    }
}
