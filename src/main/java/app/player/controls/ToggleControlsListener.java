/*
 * Click listener that toggles the controller's controls: a click hides them when they are showing
 * and shows them otherwise.
 */
package app.player.controls;

import android.view.View;

import com.tallalia.lego.view.video.MediaController;

public final class ToggleControlsListener
implements View.OnClickListener {
    public final MediaController controller;

    public ToggleControlsListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public final void onClick(View view) {
        MediaController mediaController = this.controller;
        if (mediaController.isShowing()) {
            mediaController.hide();
            // This return stops the same click from showing the controls again right after hiding
            // them.
            return;
        }
        mediaController.show();
    }
}
