/*
 * Feeds a banner carousel with image slides. onCreateHolder inflates the banner image layout into
 * a BaseViewHolder. onBindView casts each holder and item back and has Glide load the item's image
 * into that layout's ImageView. The constructor points the adapter's data at the list it is given,
 * so slides come from that list.
 */
package app.mall.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.BannerModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BannerImageAdapter extends BannerAdapter {
   @Override
   public void onBindView(Object holder, Object data, int position, int size) {
      BaseViewHolder viewHolder = (BaseViewHolder)holder;
      BannerModel model = (BannerModel)data;
      // Caching ALL keeps both the fetched source and the resized result on disk, so a slide shown
      // again as the carousel loops is read back from disk instead of being fetched again.
      RequestBuilder<Drawable> request = Glide.with(viewHolder.itemView.getContext()).asDrawable().diskCacheStrategy(DiskCacheStrategy.ALL);

      // A null item passes a null model to Glide instead of failing here, so an empty slot still
      // binds.
      request.load(model != null ? model.getImg() : null);
      request.into((ImageView)viewHolder.getView(R.id.ivImage));
   }

   @Override
   public Object onCreateHolder(ViewGroup parent, int viewType) {
      // Inflating against the parent without attaching it gives the slide the parent's layout
      // params while the banner's list attaches it.
      View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_banner_image, parent, false);

      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new BaseViewHolder(view);
   }

   public BannerImageAdapter(@NotNull ArrayList<BannerModel> mData) {
      super(mData);
      Intrinsics.checkNotNullParameter(mData, "mData");
      // The adapter reads the caller's list itself (the base class would keep a copy), so the
      // caller changes it in place and notifies.
      this.mDatas = mData;
   }
}
