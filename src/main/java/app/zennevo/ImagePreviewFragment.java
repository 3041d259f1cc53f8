/*
 * Shows one image from a list given in the fragment arguments, full screen in a zoomable PhotoView
 * loaded by Glide. The index and the list are read lazily from the "position" and "data"
 * arguments. The first read happens in onViewCreated, after createBinding has built the binding
 * from the layout.
 */
package app.zennevo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsImage;
import com.github.chrisbanes.photoview.PhotoView;

import app.base.BaseFragment;
import app.binding.FragmentShowImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Objects;

public final class ImagePreviewFragment extends BaseFragment {
    public final Lazy position;
    public final Lazy images;

    public ImagePreviewFragment() {
        // Falls back to 0 when there are no arguments or the key is absent.
        position = kotlin.LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            return arguments != null ? arguments.getInt("position", 0) : 0;
        });
        // Yields an empty list when the arguments or "data" are missing, so callers must supply a
        // list with an entry at position or get throws IndexOutOfBoundsException.
        images = kotlin.LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            if (arguments != null) {
                ArrayList<GoodsImage> list = arguments.getParcelableArrayList("data");
                if (list != null) {
                    return list;
                }
            }
            return new ArrayList<GoodsImage>();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image, container, false);
        Objects.requireNonNull(view, "rootView");
        // The layout's root view is the PhotoView itself, so the same view is passed both as the
        // binding root and as detailPhoto.
        PhotoView photoView = (PhotoView) view;
        return new FragmentShowImageBinding(photoView, photoView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RequestBuilder<Drawable> request = Glide.with(this)
                .load(((GoodsImage) ((ArrayList) images.getValue()).get(((Number) position.getValue()).intValue())).getUrl());
        ViewBinding binding = this.binding;
        // A null binding fails here with NullPointerException instead of inside Glide's into call.
        Objects.requireNonNull(binding);
        request.into(((FragmentShowImageBinding) binding).detailPhoto);
    }
}
