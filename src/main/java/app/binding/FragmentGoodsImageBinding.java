/*
 * Wraps a product image page whose root view is the ImageView itself, so attaching getRoot places
 * the image directly. The constructor stores both ImageViews as passed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is itself an ImageView. secondImage is a separate ImageView and is never
 * returned by getRoot.
 */
public final class FragmentGoodsImageBinding implements ViewBinding {
    @NonNull
    public final ImageView rootImage;

    @NonNull
    public final ImageView secondImage;

    public FragmentGoodsImageBinding(@NonNull ImageView rootImage, @NonNull ImageView secondImage) {
        this.rootImage = rootImage;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootImage;
    }
}
