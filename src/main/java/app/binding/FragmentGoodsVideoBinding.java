/*
 * Binds a product video page under a FrameLayout root. It holds a ZMTextureView, a cover ImageView
 * and a media bar kept as its own MediaBarBinding. The constructor stores the four arguments as
 * passed, and getRoot returns the frame. Because the bar is a nested binding, its views are
 * reached through mediaPanel's own fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.view.ZMTextureView;

/**
 * Player binding with a FrameLayout root, a nested MediaBarBinding, a cover ImageView and a
 * ZMTextureView.
 */
public final class FragmentGoodsVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    /**
     * mediaPanel is a binding, not a view. Use its getRoot() wherever a View is needed.
     */
    @NonNull
    public final MediaBarBinding mediaPanel;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ZMTextureView videoView;

    public FragmentGoodsVideoBinding(@NonNull FrameLayout rootFrame, @NonNull MediaBarBinding mediaPanel,
                                     @NonNull ImageView coverImage, @NonNull ZMTextureView videoView) {
        this.rootFrame = rootFrame;
        this.mediaPanel = mediaPanel;
        this.coverImage = coverImage;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}
