/*
 * Binds a layout whose root is itself a media controller, with a second controller kept alongside
 * it. Both fields are final and set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.view.video.MediaController;

public final class MediaControllerPairBinding implements ViewBinding {
    @NonNull
    public final MediaController mediaController;

    @NonNull
    public final MediaController secondController;

    /**
     * The first MediaController argument becomes the root and the third becomes secondController.
     * Since they share a type, swapping them compiles but makes getRoot return the other
     * controller.
     */
    public MediaControllerPairBinding(@NonNull MediaController mediaController,
                                      @NonNull ImageView ivVolume, @NonNull MediaController secondController,
                                      @NonNull SeekBar progress, @NonNull ImageButton pause,
                                      @NonNull TextView time, @NonNull TextView timeCurrent,
                                      @NonNull View viewBg) {
        this.mediaController = mediaController;
        this.secondController = secondController;
    }

    @Override
    @NonNull
    public View getRoot() {
        return mediaController;
    }
}
