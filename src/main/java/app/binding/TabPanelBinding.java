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
 * TabLayout, an icon and a title.
 */
public final class TabPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RelativeLayout tabPanel;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments bind by position. tabPanel and tabLayout are distinct views, and the panel is a
     * RelativeLayout.
     */
    public TabPanelBinding(@NonNull LinearLayout rootLayout, @NonNull ViewPager2 pager,
                           @NonNull RelativeLayout tabPanel, @NonNull TabLayout tabLayout,
                           @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView contentText) {
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.tabPanel = tabPanel;
        this.tabLayout = tabLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
