/*
 * Click listener that flips the clicked view's selected state and, when a volume listener is
 * registered, reports one volume for both channels based on the mute button's selection.
 */
package app.player.controls;

import android.view.View;

import com.tallalia.lego.view.video.MediaController;

import java.util.Objects;

public final class VolumeToggleListener
implements View.OnClickListener {
    public final MediaController controller;

    public VolumeToggleListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public final void onClick(View view) {
        float volume;
        MediaController mediaController = this.controller;
        Objects.requireNonNull(mediaController);
        // The flip runs first, and even with no listener. So, when the clicked view is the mute
        // button, the check below sees the state after this click.
        view.setSelected(!view.isSelected());
        if (mediaController.volumeListener != null) {
            MediaController.OnVolumeListener listener = mediaController.volumeListener;
            // Selected mute button silences both channels
            if (mediaController.muteButton.isSelected()) {
                volume = 0.0f;
            } else {
                volume = 1.0f;
            }
            // For example, a click that leaves the mute button selected sends (0, 0).
            listener.onVolumeChanged(volume, volume);
        }
    }
}
