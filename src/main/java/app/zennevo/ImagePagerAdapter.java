/*
 * Builds the gallery pages of BigImageDialogFragment from its images list. Each page gets the
 * whole list plus its own index, so the page fragment selects its item itself. The page count
 * follows the owner's list as it changes.
 */
package app.zennevo;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tallalia.lego.model.GoodsImage;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePagerAdapter extends FragmentStateAdapter {
    public final BigImageDialogFragment owner;

    public ImagePagerAdapter(BigImageDialogFragment bigImageDialogFragment) {
        super(bigImageDialogFragment);
        this.owner = bigImageDialogFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int i) {
        Fragment fragment;
        // Items whose type is 1 get a VideoPreviewFragment. All other types get an
        // ImagePreviewFragment, whose arguments use the "position" and "data" keys also used
        // elsewhere in the gallery.
        if (this.owner.images.get(i).getType() == 1) {
            fragment = VideoPreviewFragment.newInstance(i, this.owner.images);
        } else {
            ArrayList<GoodsImage> list = this.owner.images;
            Intrinsics.checkNotNullParameter(list, "list");
            fragment = new ImagePreviewFragment();
            Pair[] pairs = new Pair[2];
            pairs[0] = new Pair<String, Object>("position", Integer.valueOf(i));
            pairs[1] = new Pair<String, Object>("data", list);
            fragment.setArguments(BundleKt.bundleOf(pairs));
        }
        return fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Read on every call, so notifyDataSetChanged after the owner refills its list shows the
        // new count.
        return this.owner.images.size();
    }
}
