/*
 * Shows a goods detail page. A lazily built view binding supplies all its views, and onCreate
 * wires the status bar, back button, image pager, web view and two action buttons before it shows
 * a loading state and starts the load. The binding is made on the first getBinding() call, which
 * onCreate makes before setContentView, and later calls return that same instance. The goods ID is
 * read lazily from the launching intent's "id" extra. The images list and the goodsDetail field
 * are public mutable state on the activity, and the page-change callback reads images.
 */
package com.tallalia.lego.mall.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsDetailResp;
import com.tallalia.lego.model.GoodsImage;

import app.api.AppExtensionsKt;
import app.article.ImmersionBarWrapper;
import app.base.BaseActivity;
import app.binding.DetailPageBinding;
import app.goods.detail.GoodsDetailLoadData;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoodsDetailActivity extends BaseActivity {

    /**
     * Built on the first getValue(); the provider throws NullPointerException if the layout lacks
     * any required view, so a layout that does not match surfaces at the first getBinding() call.
     */
    public final Lazy binding = LazyKt.lazy(new BindingProvider());

    /**
     * Starts empty and is created once with the activity, so it is never null; the page-change
     * callback in onCreate queries it on each page selection.
     */
    public final ArrayList<GoodsImage> images = new ArrayList<>();

    public GoodsDetailResp goodsDetail;

    /**
     * Resolved once, on the first getValue(), and cached after that, so later changes to the
     * intent are not seen.
     */
    public final Lazy goodsId = LazyKt.lazy(new GoodsIdProvider());

    public GoodsDetailActivity() {
    }

    /**
     * Each call returns the same binding. The first call inflates the layout through
     * getLayoutInflater(), so it must not run before the activity is attached to its window.
     */
    public final DetailPageBinding getBinding() {
        return (DetailPageBinding) this.binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first getBinding() call inflates the layout, and setContentView then attaches its
        // root, so the views held by the binding are the ones on screen.
        DetailPageBinding vb = getBinding();
        setContentView(vb.rootLayout);
        // The title layout is passed as the status bar view before immerBar.init() runs, so that
        // setting is in place when the bar is started.
        ImmersionBarWrapper wrapper = getImmersionBar();
        wrapper.setup();
        RelativeLayout relativeLayout = getBinding().titleLayout;
        wrapper.setStatusBarView(relativeLayout);
        wrapper.immerBar.init();

        // One listener class serves three views; the integers 0, 1 and 2, passed with this
        // activity, tell them apart.
        getBinding().tvBack.setOnClickListener(new GoodsDetailClickListener(0, this));

        // Turn off the overscroll effect of the pager's inner list
        ViewPager2 pager = getBinding().rvImages;
        // If the pager has no children yet, the overscroll change is skipped; the null check below
        // guards the child itself.
        if (pager.getChildCount() > 0) {
            View view = getBinding().rvImages.getChildAt(0);
            if (view != null) {
                view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }

        // Called on each page selection, with position as the zero-based index of the selected
        // page.
        getBinding().rvImages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                GoodsDetailActivity.this.images.isEmpty();
            }
        });


        WebView webView = getBinding().mDetailWebView;
        // With this client, links opened in the detail page load inside this same web view.
        webView.setWebViewClient(new DetailWebViewClient());

        TextView textView = getBinding().tvVipRights;
        textView.setOnClickListener(new GoodsDetailClickListener(1, this));

        getBinding().tvBuyNow.setOnClickListener(new GoodsDetailClickListener(2, this));

        // Underline the text
        TextView countText = getBinding().tvVipRights;
        if (countText != null) {
            TextPaint textPaint = countText.getPaint();
            // setFlags replaces every existing flag, so
            // anti-aliasing must be turned back on after this line.
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            TextPaint textPaint2 = countText.getPaint();
            textPaint2.setAntiAlias(true);
        }

        // showLoading() comes first, so the loading state is already up when GoodsDetailLoadData,
        // built with this activity, is handed to runInLifecycle.
        this.showLoading();
        AppExtensionsKt.runInLifecycle(this, new GoodsDetailLoadData(this));
    }


    /** Inflates the page layout and binds its views. */
    public final class BindingProvider extends Lambda<DetailPageBinding> implements Function0<DetailPageBinding> {
        /**
         * The 0 passed to Lambda is the arity, matching Function0, whose invoke takes no
         * arguments.
         */
        public BindingProvider() {
            super(0);
        }

        @Override
        public final DetailPageBinding invoke() {
            // Inflated with no parent and attachToRoot false, so nothing is added to the screen
            // here; onCreate attaches the root through setContentView. The root must be a
            // RelativeLayout, since the constructor call below casts it.
            View root = getLayoutInflater().inflate(R.layout.activity_goods_detail, null, false);
            // missingId always holds the ID of the view being looked up, so the exception below names the
            // first view that is missing.
            int missingId = R.id.infoScroll;
            NestedScrollView nestedScrollView = root.findViewById(R.id.infoScroll);
            if (nestedScrollView != null) {
                missingId = R.id.llGoodsInfo;
                RelativeLayout relativeLayout = root.findViewById(R.id.llGoodsInfo);
                if (relativeLayout != null) {
                    missingId = R.id.llIndicator;
                    LinearLayout linearLayout = root.findViewById(R.id.llIndicator);
                    if (linearLayout != null) {
                        missingId = R.id.mDetailWebView;
                        WebView webView = root.findViewById(R.id.mDetailWebView);
                        if (webView != null) {
                            missingId = R.id.mScrollView;
                            NestedScrollView scrollView = root.findViewById(R.id.mScrollView);
                            if (scrollView != null) {
                                missingId = R.id.rlBottom;
                                RelativeLayout relativeLayout2 = root.findViewById(R.id.rlBottom);
                                if (relativeLayout2 != null) {
                                    missingId = R.id.rvImages;
                                    ViewPager2 viewPager2 = root.findViewById(R.id.rvImages);
                                    if (viewPager2 != null) {
                                        missingId = R.id.rvInfo;
                                        RecyclerView recyclerView = root.findViewById(R.id.rvInfo);
                                        if (recyclerView != null) {
                                            missingId = R.id.titleLayout;
                                            RelativeLayout relativeLayout3 = root.findViewById(R.id.titleLayout);
                                            if (relativeLayout3 != null) {
                                                missingId = R.id.tv1;
                                                TextView textView = root.findViewById(R.id.tv1);
                                                if (textView != null) {
                                                    missingId = R.id.tvActivation;
                                                    TextView textView2 = root.findViewById(R.id.tvActivation);
                                                    if (textView2 != null) {
                                                        missingId = R.id.tvBack;
                                                        ImageView imageView = root.findViewById(R.id.tvBack);
                                                        if (imageView != null) {
                                                            missingId = R.id.tvBuyNow;
                                                            TextView textView3 = root.findViewById(R.id.tvBuyNow);
                                                            if (textView3 != null) {
                                                                missingId = R.id.tvItemTitle;
                                                                TextView textView4 = root.findViewById(R.id.tvItemTitle);
                                                                if (textView4 != null) {
                                                                    missingId = R.id.tvName;
                                                                    TextView textView5 = root.findViewById(R.id.tvName);
                                                                    if (textView5 != null) {
                                                                        missingId = R.id.tvPrice;
                                                                        TextView textView6 = root.findViewById(R.id.tvPrice);
                                                                        if (textView6 != null) {
                                                                            missingId = R.id.tvSell;
                                                                            TextView textView7 = root.findViewById(R.id.tvSell);
                                                                            if (textView7 != null) {
                                                                                missingId = R.id.tvVipRights;
                                                                                TextView textView8 = root.findViewById(R.id.tvVipRights);
                                                                                if (textView8 != null) {
                                                                                    // Reached only when all eighteen lookups succeed;
                                                                                    // the root comes first, then the found views in
                                                                                    // lookup order.
                                                                                    return new DetailPageBinding((RelativeLayout) root, nestedScrollView, relativeLayout, linearLayout, webView, scrollView, relativeLayout2, viewPager2, recyclerView, relativeLayout3, textView, textView2, imageView, textView3, textView4, textView5, textView6, textView7, textView8);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returns null, because the chain falls through every closing
            // brace. For example, if tvBack is absent, missingId still holds R.id.tvBack, so the
            // message ends with the full name of that resource in package:id/tvBack form.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Supplies the value cached by the goodsId lazy; it runs at most once per activity instance.
     */
    public final class GoodsIdProvider extends Lambda<String> implements Function0<String> {
        public GoodsIdProvider() {
            super(0);
        }

        @Override
        public String invoke() {
            // getIntent() returns the intent that started this activity unless setIntent has
            // replaced it.
            String stringExtra = GoodsDetailActivity.this.getIntent().getStringExtra("id");
            // An absent extra maps to the empty string, so the goods ID is never null. An "id"
            // extra sent with a non-String value also reads as null from getStringExtra, so it too
            // becomes the empty string.
            return stringExtra == null ? "" : stringExtra;
        }
    }

}
