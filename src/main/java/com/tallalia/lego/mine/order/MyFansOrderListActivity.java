/*
 * Shows a fans order list: four fixed tab titles label the pages of a ViewPager2 whose
 * MallFansPagerAdapter, like the view binding, is created lazily on first access during onCreate.
 * onCreate sets the content view, prepares the status bar around the title bar, makes the left
 * title button close the activity, then links the TabLayout to the pager through
 * TabLayoutMediator.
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
import app.binding.ActivityMyFansOrderListBinding;
import app.mine.order.ui.MallFansPagerAdapter;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class MyFansOrderListActivity extends BaseActivity {

    public MyFansOrderListActivity() {
        super();
        this.binding = kotlin.LazyKt.lazy(new BindingFactory());
        // Labels for pager positions 0 to 3; onConfigureTab reads them by index, so the adapter
        // may report at most four pages or get throws IndexOutOfBoundsException.
        this.tabTitles = CollectionsKt.arrayListOf("全部", "已付款", "已结算", "已失效");
        this.pagerAdapter = kotlin.LazyKt.lazy(new PagerAdapterFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityMyFansOrderListBinding vb = getBinding();
        // The first getBinding call here inflates the layout; each later call returns the same
        // instance, so the views wired below belong to the content view.
        setContentView(vb.rootLayout);
        final ImmersionBarWrapper immersionWrapper = getImmersionBar();
        immersionWrapper.setup();
        // Status bar options are set before init, which applies them; rlTitle is registered as the
        // status bar view in between.
        immersionWrapper.immerBar.statusBarDarkFont(true, 0.2f);
        final RelativeLayout rlTitle = getBinding().rlTitle;
        immersionWrapper.setStatusBarView(rlTitle);
        immersionWrapper.immerBar.init();
        // Only a back action is wired; this binding has no right-hand title button.
        getBinding().tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MyFansOrderListActivity.this.finish();
            }
        });
        final ViewPager2 viewPager = getBinding().pager;
        viewPager.setAdapter(this.pagerAdapter.getValue());
        // Each page index the mediator passes in picks the title at the same index.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(MyFansOrderListActivity.this.tabTitles.get(position));
            }
        }).attach();
    }

    public final ActivityMyFansOrderListBinding getBinding() {
        return this.binding.getValue();
    }

    public final Lazy<ActivityMyFansOrderListBinding> binding;
    public final ArrayList<String> tabTitles;
    public final Lazy<MallFansPagerAdapter> pagerAdapter;

    final class BindingFactory extends Lambda<ActivityMyFansOrderListBinding> implements Function0<ActivityMyFansOrderListBinding> {
        BindingFactory() {
            super(0);
        }

        @Override
        public ActivityMyFansOrderListBinding invoke() {
            // The root is cast to LinearLayout when the binding is built, so the layout's root
            // element must be one.
            View root = MyFansOrderListActivity.this.getLayoutInflater().inflate(R.layout.activity_my_fans_order_list, null, false);
            // Tracks the ID being checked, so a null lookup reports that view's resource name;
            // checks run pager, rl_title, tab, tvLeft, tvTitle and stop at the first missing one.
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
                            viewId = R.id.tvTitle;
                            TextView textView = (TextView) root.findViewById(R.id.tvTitle);
                            if (textView != null) {
                                return new ActivityMyFansOrderListBinding((LinearLayout) root, viewPager2, relativeLayout, tabLayout, imageView, textView);
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
        }
    }

    public final class PagerAdapterFactory extends Lambda<MallFansPagerAdapter> implements Function0<MallFansPagerAdapter> {
        public final MyFansOrderListActivity host = MyFansOrderListActivity.this;

        PagerAdapterFactory() {
            super(0);
        }

        @Override
        public MallFansPagerAdapter invoke() {
            // Passes the factory itself and the activity; the factory's host field refers to the
            // same activity.
            return new MallFansPagerAdapter(this, MyFansOrderListActivity.this);
        }
    }
}
