/*
 * Shows one GoodsImage, picked by index from a list passed in the arguments, and opens the
 * full-screen gallery on tap. position and images are read lazily from the arguments under
 * "position" and "data". onViewCreated loads that item's URL with Glide and attaches
 * ShowImageClickListener, which passes the same list and index on to BigImageDialogFragment.
 */
package app.zennevo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import app.base.BaseFragment;
import app.binding.FragmentGoodsImageBinding;
import com.bumptech.glide.Glide;
import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsImage;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GoodsImageFragment extends BaseFragment {

    /**
     * Defaults to 0 when there are no arguments or no "position" key.
     */
    public final Lazy<Integer> position = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            Bundle bundle = GoodsImageFragment.this.getArguments();
            if (bundle != null) {
                return Integer.valueOf(bundle.getInt("position", 0));
            }
            return 0;
        }
    });

    /**
     * Falls back to an empty list when the arguments or the "data" entry are absent.
     */
    public final Lazy<ArrayList<GoodsImage>> images = LazyKt.lazy(new Function0<ArrayList<GoodsImage>>() {
        @Override
        public ArrayList<GoodsImage> invoke() {
            Bundle bundle = GoodsImageFragment.this.getArguments();
            if (bundle != null) {
                ArrayList<GoodsImage> parcelableArrayList = bundle.getParcelableArrayList("data");
                if (parcelableArrayList != null) {
                    return parcelableArrayList;
                }
            }
            return new ArrayList<>();
        }
    });

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(view, "view");
        // position must be a valid index into images; an empty list or an index of 3 with 3 items
        // makes get throw IndexOutOfBoundsException.
        Glide.with(this)
                .load(this.images.getValue().get(this.position.getValue().intValue()).getUrl())
                .into(((FragmentGoodsImageBinding) this.binding).secondImage);

        ((FragmentGoodsImageBinding) this.binding).secondImage.setOnClickListener(new ShowImageClickListener(this));
    }

    @Override // app.base.BaseFragment
    public ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View root = layoutInflater.inflate(R.layout.fragment_goods_image, viewGroup, false);
        Objects.requireNonNull(root, "rootView");
        // The inflated root is itself the image view, with no wrapping layout.
        ImageView imageView = (ImageView) root;
        // The same ImageView fills both binding slots: root and secondImage.
        FragmentGoodsImageBinding imagePairBinding = new FragmentGoodsImageBinding(imageView, imageView);
        Intrinsics.checkNotNullExpressionValue(imagePairBinding, "FragmentGoodsImageBindin\u2026inflater,container,false)");
        return imagePairBinding;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // app.base.BaseFragment
    public void onReleased() {
    }
}
