/*
 * Holds the views of a screen with a tab strip above a ViewPager2, so callers reach them as typed
 * final fields instead of looking them up. The constructor copies the arguments it keeps, and
 * getRoot returns the outer LinearLayout, which is the view to attach or set as content. Nothing
 * is inflated or found here, so the caller must supply views that already sit in one hierarchy.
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
 * Binding with a LinearLayout root holding a ViewPager2 and a RelativeLayout tab panel with a
 * TabLayout, the back icon and the right text.
 */
public final class ActivityMallOrderListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Typed as ImageView, not TextView, so text setters are not available on it.
     */
    @NonNull
    public final ImageView tvLeft;

    @NonNull
    public final TextView tvRight;

    /**
     * Arguments bind by position. rlTitle and tabLayout are distinct views, and the panel is a
     * RelativeLayout.
     */
    public ActivityMallOrderListBinding(@NonNull LinearLayout rootLayout, @NonNull ViewPager2 pager,
                                        @NonNull RelativeLayout rlTitle, @NonNull TabLayout tabLayout,
                                        @NonNull ImageView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.rlTitle = rlTitle;
        this.tabLayout = tabLayout;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
