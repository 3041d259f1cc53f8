package app.zennevo;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * The volume icon is selected while the sound is off. Null values are ignored. The sound toggle also
 * flips this view's selected state.
 */
public final class VolumeIconObserver<T> implements Observer {
    public final GoodsVideoFragment fragment;

    public VolumeIconObserver(GoodsVideoFragment goodsVideoFragment) {
        this.fragment = goodsVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        if (bool != null) {
            ImageView imageView = GoodsVideoFragment.getBinding(this.fragment).coverImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "vb.ivVolume");
            imageView.setSelected(!bool.booleanValue());
        }
    }
}
