/*
 * Binds a video page: a FrameLayout root, a ZMTextureView and a media controller kept as a nested
 * binding. The constructor stores all three as passed, and getRoot returns the frame that a
 * fragment attaches. Controller views are reached through mediaController's own fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.view.ZMTextureView;

/**
 * Holder binding with a FrameLayout root, a ZMTextureView and a nested MediaControllerPairBinding.
 * The nested one is a binding, so use its getRoot() for a View.
 */
public final class FragmentShowVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final MediaControllerPairBinding mediaController;

    @NonNull
    public final ZMTextureView videoView;

    public FragmentShowVideoBinding(@NonNull FrameLayout rootFrame, @NonNull MediaControllerPairBinding mediaController,
                                    @NonNull ZMTextureView videoView) {
        this.rootFrame = rootFrame;
        this.mediaController = mediaController;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}
