package app.zennevo;

import android.view.View;

import com.tallalia.lego.view.video.MediaController;

/**
 * Despite the name, this only shows or hides the media controller. It never starts or pauses
 * playback.
 */
public final class PlayPauseClickListener2 implements View.OnClickListener {
    public final VideoPreviewFragment fragment;

    public PlayPauseClickListener2(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MediaController mediaController = VideoPreviewFragment.getBinding(fragment).mediaController.mediaController;
        if (mediaController.isShowing()) {
            VideoPreviewFragment.getBinding(fragment).mediaController.mediaController.hide();
        } else {
            VideoPreviewFragment.getBinding(fragment).mediaController.mediaController.show();
        }
    }
}
