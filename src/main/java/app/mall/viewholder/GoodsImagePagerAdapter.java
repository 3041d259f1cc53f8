/*
 * Pages through one product's media in a ViewPager2, one page per entry of the images list, each
 * page a fragment built on demand. Entries of type 1 get a video fragment and every other type
 * gets an image fragment. Both kinds receive the page position and the whole list as arguments, so
 * each page reads its own entry from the list. The list is the caller's own object, so a change to
 * it needs a notify call on this adapter.
 */
package app.mall.viewholder;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.zennevo.GoodsImageFragment;
import app.zennevo.GoodsVideoFragment;

import com.tallalia.lego.model.GoodsImage;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GoodsImagePagerAdapter extends FragmentStateAdapter {
   @NotNull
   public final ArrayList<GoodsImage> images;

   @NotNull
   @Override
   public Fragment createFragment(int position) {
      Fragment fragment;
      // Example: for types [0, 1, 0], page 1 becomes a GoodsVideoFragment with position 1, and
      // pages 0 and 2 become GoodsImageFragments.
      if (((GoodsImage)this.images.get(position)).getType() == 1) {
         fragment = new GoodsVideoFragment();
         fragment.setArguments(BundleKt.bundleOf(new Pair<>("position", position), new Pair<>("data", this.images)));
      } else {
         fragment = new GoodsImageFragment();
         fragment.setArguments(BundleKt.bundleOf(new Pair<>("position", position), new Pair<>("data", this.images)));
      }
      return fragment;
   }

   @Override
   public int getItemCount() {
      return this.images.size();
   }

   public GoodsImagePagerAdapter(@NotNull FragmentActivity activity, @NotNull ArrayList<GoodsImage> mList) {
      super(activity);
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(mList, "mList");
      this.images = mList;
   }
}
