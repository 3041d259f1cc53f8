package app.zennevo;

import com.tallalia.lego.view.video.MediaController;
import com.pili.pldroid.player.PLMediaPlayer;

import app.article.VideoPlayer;

public final class VolumeChangeListener implements MediaController.OnVolumeListener {
    public final VideoPreviewFragment fragment;

    /**
     * Volume is applied only once a player exists. volumeEnabledLiveData gets true when either channel
     * is at 1.0, e.g. (0, 0) gives false and (1, 0) gives true.
     */
    @Override
    public final void onVolumeChanged(float left, float right) {
        VideoPlayer viewModel = fragment.getViewModel();
        PLMediaPlayer mediaPlayer = viewModel.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
        viewModel.volumeEnabledLiveData.setValue(left == 1.0F || right == 1.0F);
    }

    public VolumeChangeListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }
}
