/*
 * Runnable that sets the controller's play button image from whether its player is playing. The
 * state is read each time it runs, not at construction, so every run shows the latest state.
 */
package app.player.controls;

import android.widget.ImageView;

import com.tallalia.lego.R;
import com.tallalia.lego.view.video.MediaController;

public final class PlayPauseIconUpdater
implements Runnable {
    public final MediaController controller;

    public PlayPauseIconUpdater(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public final void run() {
        MediaController mediaController = this.controller;
        boolean playing = mediaController.player.isPlaying();
        ImageView imageView = mediaController.playButton;
        // Playing picks the _1 resource; any other state picks the plain one.
        int iconRes = playing ? R.mipmap.icon_zanting_1 : R.mipmap.icon_zanting;
        imageView.setImageResource(iconRes);
    }
}
