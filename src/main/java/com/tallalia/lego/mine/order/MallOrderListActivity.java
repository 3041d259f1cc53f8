/*
 * Shows a mall order list as tabbed pages: a ViewPager2 fed by a lazily built
 * MallOrderPagerAdapter, with a TabLayout kept in step by TabLayoutMediator and labelled from a
 * fixed list of five titles. The view binding and the adapter are Kotlin lazy values made by inner
 * factory classes, so inflation and adapter construction happen on first access inside onCreate,
 * not in the constructor. onCreate sets the content view, sets up the status bar around the title
 * bar, wires both title buttons to OrderClickListener, then attaches pager and tabs.
 */
package com.tallalia.lego.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.tallalia.lego.R;
import com.google.android.material.tabs.TabLayout;

import app.article.ImmersionBarWrapper;
import app.base.BaseActivity;
import app.binding.ActivityMallOrderListBinding;
import app.mine.order.ui.MallOrderPagerAdapter;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class MallOrderListActivity extends BaseActivity {

    public MallOrderListActivity() {
        super();
        // Only the factory is stored here; the layout is inflated on the first getBinding call,
        // once the activity has a context, and the result is cached for all later calls.
        this.binding = kotlin.LazyKt.lazy(new BindingFactory());
        // Tab labels for pager positions 0 to 4; the adapter must report at most five pages, or
        // tabTitles.get in onConfigureTab throws IndexOutOfBoundsException.
        this.tabTitles = CollectionsKt.arrayListOf("全部", "待付款", "待发货", "待收货", "已完成");
        this.pagerAdapter = kotlin.LazyKt.lazy(new PagerAdapterFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityMallOrderListBinding vb = getBinding();
        setContentView(vb.rootLayout);
        final ImmersionBarWrapper immersionWrapper = getImmersionBar();
        // Status bar options (dark font, then rlTitle as the status bar view) are set before init,
        // which applies them.
        immersionWrapper.setup();
        immersionWrapper.immerBar.statusBarDarkFont(true, 0.2f);
        final RelativeLayout rlTitle = getBinding().rlTitle;
        immersionWrapper.setStatusBarView(rlTitle);
        immersionWrapper.immerBar.init();
        // Both OrderClickListener actions cast their target to MallOrderListActivity, so this
        // activity must be the target passed in.
        getBinding().tvLeft.setOnClickListener(new OrderClickListener(0, this));
        getBinding().tvRight.setOnClickListener(new OrderClickListener(1, this));
        final ViewPager2 viewPager = getBinding().pager;
        viewPager.setAdapter(this.pagerAdapter.getValue());
        // attach asks for one tab per adapter page and passes each page index to onConfigureTab,
        // so tab order follows page order.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(MallOrderListActivity.this.tabTitles.get(position));
            }
        }).attach();
    }

    public final ActivityMallOrderListBinding getBinding() {
        return this.binding.getValue();
    }

    public final Lazy<ActivityMallOrderListBinding> binding;
    public final ArrayList<String> tabTitles;
    public final Lazy<MallOrderPagerAdapter> pagerAdapter;

    final class BindingFactory extends Lambda<ActivityMallOrderListBinding> implements Function0<ActivityMallOrderListBinding> {
        BindingFactory() {
            super(0);
        }

        @Override
        public ActivityMallOrderListBinding invoke() {
            // Inflated without a parent; the root is later cast to LinearLayout, so the layout's
            // root element must be one.
            View root = MallOrderListActivity.this.getLayoutInflater().inflate(R.layout.activity_mall_order_list, null, false);
            // viewId always holds the ID being checked, so a null lookup makes the exception name
            // that exact view; checks run pager, rl_title, tab, tvLeft, tvRight, tvTitle and stop
            // at the first missing one.
            int viewId = R.id.pager;
            ViewPager2 viewPager2 = (ViewPager2) root.findViewById(R.id.pager);
            if (viewPager2 != null) {
                viewId = R.id.rl_title;
                RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.rl_title);
                if (relativeLayout != null) {
                    viewId = R.id.tab;
                    TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tab);
                    if (tabLayout != null) {
                        viewId = R.id.tvLeft;
                        ImageView imageView = (ImageView) root.findViewById(R.id.tvLeft);
                        if (imageView != null) {
                            viewId = R.id.tvRight;
                            TextView textView = (TextView) root.findViewById(R.id.tvRight);
                            if (textView != null) {
                                viewId = R.id.tvTitle;
                                TextView textView2 = (TextView) root.findViewById(R.id.tvTitle);
                                if (textView2 != null) {
                                    return new ActivityMallOrderListBinding((LinearLayout) root, viewPager2, relativeLayout, tabLayout, imageView, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
        }
    }

    public final class PagerAdapterFactory extends Lambda<MallOrderPagerAdapter> implements Function0<MallOrderPagerAdapter> {
        public final MallOrderListActivity host = MallOrderListActivity.this;

        PagerAdapterFactory() {
            super(0);
        }

        @Override
        public MallOrderPagerAdapter invoke() {
            // The adapter gets both this factory and the activity; the factory's host field points
            // to the same activity.
            return new MallOrderPagerAdapter(this, MallOrderListActivity.this);
        }
    }
}
