/*
 * Supplies one GoodsListFragment page per category of the MallFragment. The page count is the size
 * of its categories list. Each page gets its category id under the "id" argument, with an empty
 * string when the id is null.
 */
package app.mall;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.mall.goods.GoodsListFragment;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class MallPagerAdapter extends FragmentStateAdapter {
    public final MallFragment mallFragment;

    public MallPagerAdapter(MallFragment mallFragment, Fragment fragment) {
        super(fragment);
        this.mallFragment = mallFragment;
    }

    @Override
    public Fragment createFragment(int position) {
        String id = this.mallFragment.categories.get(position).getId();
        if (id == null) {
            id = "";
        }
        Fragment fragment = new GoodsListFragment();
        fragment.setArguments(BundleKt.bundleOf(new Pair<>("id", id)));
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.mallFragment.categories.size();
    }
}
