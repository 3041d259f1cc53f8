package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Detail page binding with a RelativeLayout root holding a WebView, a ViewPager2, a header panel,
 * an icon and several TextViews.
 */
public final class DetailPageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RelativeLayout headerPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView footText;

    @NonNull
    public final TextView countText;

    /**
     * Nineteen positional views. Eight TextViews share one type and four RelativeLayouts share
     * another, so a swapped argument compiles and binds the wrong view. Check each call against
     * this parameter order.
     */
    public DetailPageBinding(@NonNull RelativeLayout rootLayout, @NonNull NestedScrollView titleScroll,
                             @NonNull RelativeLayout headerPanel, @NonNull LinearLayout titleBarLayout,
                             @NonNull WebView webView, @NonNull NestedScrollView infoScroll,
                             @NonNull RelativeLayout infoPanel, @NonNull ViewPager2 pager,
                             @NonNull RecyclerView picList, @NonNull RelativeLayout headerPanel2,
                             @NonNull TextView labelText, @NonNull TextView titleText, @NonNull ImageView iconImage,
                             @NonNull TextView nameText, @NonNull TextView extraText, @NonNull TextView priceText,
                             @NonNull TextView descText, @NonNull TextView footText, @NonNull TextView countText) {
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.pager = pager;
        // The title bar (titleLayout) that the status bar pads, not the goods info panel.
        this.headerPanel = headerPanel2;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.priceText = priceText;
        this.descText = descText;
        this.footText = footText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
