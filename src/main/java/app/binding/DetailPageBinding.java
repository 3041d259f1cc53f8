/*
 * Holds direct references to the views of the goods detail page so callers can reach them without
 * finding each one by id. Each public field is final and assigned once in the constructor, and
 * getRoot hands back the RelativeLayout as the binding's root view.
 */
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
 * Binding of activity_goods_detail: a RelativeLayout root holding a WebView, a ViewPager2, the
 * title layout, the back icon and several TextViews, named by their view ids.
 */
public final class DetailPageBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final WebView mDetailWebView;

    /**
     * Holds a ViewPager2, so its pages come from whatever adapter callers set on it.
     */
    @NonNull
    public final ViewPager2 rvImages;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final TextView tvActivation;

    /**
     * Typed as ImageView, so code using tvBack can treat it only as an image and cannot set text
     * on it.
     */
    @NonNull
    public final ImageView tvBack;

    @NonNull
    public final TextView tvBuyNow;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSell;

    @NonNull
    public final TextView tvVipRights;

    public DetailPageBinding(@NonNull RelativeLayout rootLayout, @NonNull NestedScrollView infoScroll,
                             @NonNull RelativeLayout llGoodsInfo, @NonNull LinearLayout llIndicator,
                             @NonNull WebView mDetailWebView, @NonNull NestedScrollView mScrollView,
                             @NonNull RelativeLayout rlBottom, @NonNull ViewPager2 rvImages,
                             @NonNull RecyclerView rvInfo, @NonNull RelativeLayout titleLayout,
                             @NonNull TextView tv1, @NonNull TextView tvActivation, @NonNull ImageView tvBack,
                             @NonNull TextView tvBuyNow, @NonNull TextView tvItemTitle, @NonNull TextView tvName,
                             @NonNull TextView tvPrice, @NonNull TextView tvSell, @NonNull TextView tvVipRights) {
        this.rootLayout = rootLayout;
        this.mDetailWebView = mDetailWebView;
        this.rvImages = rvImages;
        // The title bar (titleLayout) that the status bar pads, not the goods info panel.
        this.titleLayout = titleLayout;
        this.tvActivation = tvActivation;
        this.tvBack = tvBack;
        this.tvBuyNow = tvBuyNow;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvSell = tvSell;
        this.tvVipRights = tvVipRights;
    }

    /**
     * Meets the ViewBinding contract by returning rootLayout, the first constructor argument.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
