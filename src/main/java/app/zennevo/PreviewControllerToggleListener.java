/*
 * Flips the media controller of one VideoPreviewFragment between shown and hidden, reaching it
 * through the static getBinding accessor on each click.
 */
package app.zennevo;

import android.view.View;

import com.tallalia.lego.view.video.MediaController;

/**
 * Shows or hides the media controller on a tap. It never starts or pauses
 * playback.
 */
public final class PreviewControllerToggleListener implements View.OnClickListener {
    public final VideoPreviewFragment fragment;

    public PreviewControllerToggleListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MediaController mediaController = VideoPreviewFragment.getBinding(fragment).mediaController.mediaController;
        // isShowing is read once before acting, so each tap makes one change: a shown controller
        // is hidden and a hidden one is shown.
        if (mediaController.isShowing()) {
            VideoPreviewFragment.getBinding(fragment).mediaController.mediaController.hide();
        } else {
            VideoPreviewFragment.getBinding(fragment).mediaController.mediaController.show();
        }
    }
}
