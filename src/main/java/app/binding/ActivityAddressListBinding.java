/*
 * Holds direct references to the views of an address list screen, so callers use fields instead of
 * looking views up. All six views come in through the constructor and are kept in final fields.
 * getRoot returns the LinearLayout for attaching or for setting as content. Nothing here inflates
 * a layout or checks that the views belong together, so whoever builds the binding must pass
 * matching views.
 */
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
 * Binding for a LinearLayout root holding a refreshable RecyclerView and a RelativeLayout title
 * panel with the action text and the back icon.
 */
public final class ActivityAddressListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The title panel is kept as one view, so it can be shown, hidden or styled as a whole while
     * tvAction and tvLeft stay reachable on their own.
     */
    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvAction;

    /**
     * tvLeft is an ImageView, so it takes drawables rather than text.
     */
    @NonNull
    public final ImageView tvLeft;

    /**
     * Views are stored exactly as passed. Nothing here looks them up by id, so the argument order
     * must match the parameter list.
     */
    public ActivityAddressListBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recycler,
                                      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlTitle,
                                      @NonNull TextView tvAction, @NonNull ImageView tvLeft) {
        this.rootLayout = rootLayout;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.rlTitle = rlTitle;
        this.tvAction = tvAction;
        this.tvLeft = tvLeft;
    }

    @Override
    @NonNull
    public View getRoot() {
        // This LinearLayout is the view a caller attaches or sets as content.
        return rootLayout;
    }
}
