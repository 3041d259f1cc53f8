/*
 * Supplies the pages of a ViewPager2 of fans-order tabs: the page count follows the host's tab
 * titles and each page is a new MallFansOrderListFragment whose "type" argument is its position.
 */
package app.mine.order.ui;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class MallFansPagerAdapter extends FragmentStateAdapter {
    public final com.tallalia.lego.mine.order.MyFansOrderListActivity.PagerAdapterFactory owner;

    public MallFansPagerAdapter(com.tallalia.lego.mine.order.MyFansOrderListActivity.PagerAdapterFactory owner, FragmentActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        // Page count tracks tabTitles, so one page exists per tab title.
        return owner.host.tabTitles.size();
    }

    @NotNull
    @Override
    public Fragment createFragment(final int position) {
        // Position becomes the type, so page 0 lists all orders and page n filters by status n - 1
        // in the fragment.
        MallFansOrderListFragment fragment = new MallFansOrderListFragment();
        Pair<String,Integer> type = new Pair<>("type", position);
        fragment.setArguments(BundleKt.bundleOf(type));
        return fragment;
    }
}
