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

import l.y.ViewBinding;

import n.Lazy;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Full-screen preview of one GoodsImage, picked from the "data" list by the "position" argument.
 */
public final class ImagePreviewFragment extends BaseFragment {
    public final Lazy position;
    public final Lazy images;

    /**
     * Both values come from the argument bundle. With no bundle the position is 0 and the list is
     * empty.
     */
    public ImagePreviewFragment() {
        position = m.a.a.h.a.z(() -> {
            Bundle arguments = i_2;
            return arguments != null ? arguments.getInt("position", 0) : 0;
        });
        images = m.a.a.h.a.z(() -> {
            Bundle arguments = i_2;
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
    public void M() {
        super.M();
    }

    @Override
    public void init() {}

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image, container, false);
        // The layout root must be a PhotoView. It is cast and used both as the binding root and as
        // detailPhoto.
        Objects.requireNonNull(view, "rootView");
        PhotoView photoView = (PhotoView) view;
        return new FragmentShowImageBinding(photoView, photoView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Requires 0 <= position < images.size(). With the empty default list, this get throws
        // IndexOutOfBoundsException.
        d.d.a.g<Drawable> request = d.d.a.b.c(g()).g(this)
                .o(((GoodsImage) ((ArrayList) images.getValue()).get(((Number) position.getValue()).intValue())).getUrl());
        ViewBinding binding = this.binding;
        // Throws when no binding has been set yet.
        Objects.requireNonNull(binding);
        request.y(((FragmentShowImageBinding) binding).detailPhoto);
    }
}
