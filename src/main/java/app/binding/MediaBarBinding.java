/*
 * Wraps two media controller views and uses the first controller itself as the root that getRoot
 * returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.view.video.MediaController;

public final class MediaBarBinding implements ViewBinding {
    @NonNull
    public final MediaController mediaController;

    @NonNull
    public final MediaController playController;

    /**
     * Both controllers share a type, so their order in the call decides which one becomes the
     * root: the first argument is what getRoot returns.
     */
    public MediaBarBinding(@NonNull MediaController mediaController, @NonNull MediaController playController,
                           @NonNull ImageButton pause) {
        this.mediaController = mediaController;
        this.playController = playController;
    }

    @Override
    @NonNull
    public View getRoot() {
        return mediaController;
    }
}
