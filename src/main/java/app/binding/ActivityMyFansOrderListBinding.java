/*
 * Wraps the views of a tabbed list screen: a ViewPager2 under a title panel that holds a TabLayout
 * and an icon. The constructor stores its arguments in final fields, and getRoot returns the
 * LinearLayout that holds the rest. It builds and finds no views itself, so every view comes from
 * the caller.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding with a LinearLayout root, a ViewPager2, and a RelativeLayout tab panel holding a
 * TabLayout and an icon.
 */
public final class ActivityMyFansOrderListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Typed ImageView, like the field of the same name in ActivityMallOrderListBinding, so code
     * that wires one can wire the other.
     */
    @NonNull
    public final ImageView tvLeft;

    /**
     * Up to tvLeft the order matches ActivityMallOrderListBinding. Pass the views in exactly this order,
     * since nothing here looks them up by id.
     */
    public ActivityMyFansOrderListBinding(@NonNull LinearLayout rootLayout, @NonNull ViewPager2 pager,
                                          @NonNull RelativeLayout rlTitle, @NonNull TabLayout tabLayout,
                                          @NonNull ImageView tvLeft, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.rlTitle = rlTitle;
        this.tabLayout = tabLayout;
        this.tvLeft = tvLeft;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
