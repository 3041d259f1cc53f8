/*
 * Wraps an image viewing page whose root view is a PhotoView, so attaching getRoot places the
 * zoomable image directly. The constructor stores both PhotoViews as passed, and images are set
 * through rootPhoto or detailPhoto.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Binding whose root is itself a PhotoView, with detailPhoto as a second PhotoView held alongside
 * it.
 */
public final class FragmentShowImageBinding implements ViewBinding {
    @NonNull
    public final PhotoView rootPhoto;

    @NonNull
    public final PhotoView detailPhoto;

    public FragmentShowImageBinding(@NonNull PhotoView rootPhoto, @NonNull PhotoView detailPhoto) {
        this.rootPhoto = rootPhoto;
        this.detailPhoto = detailPhoto;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootPhoto;
    }
}
