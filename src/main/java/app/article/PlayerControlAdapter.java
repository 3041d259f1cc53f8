/*
 * Bridges a media controller to a VideoPlayer. Start and pause go through the host's own play and
 * pause methods, while position, duration, playing state and seeking read the host's mediaPlayer
 * field directly.
 */
package app.article;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public final class PlayerControlAdapter implements IMediaController.MediaPlayerControl {
    public final VideoPlayer host;

    public PlayerControlAdapter(VideoPlayer host) {
        this.host = host;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * Always reports 0, whatever the player has buffered.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        // The field is read once into a local so the null check and the call use the same player;
        // with no player the position is 0.
        PLMediaPlayer mediaPlayer = host.mediaPlayer;
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        PLMediaPlayer mediaPlayer = host.mediaPlayer;
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        PLMediaPlayer mediaPlayer = host.mediaPlayer;
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        host.pause();
    }

    @Override
    public void seekTo(long msec) {
        PLMediaPlayer mediaPlayer = host.mediaPlayer;
        // Seeking with no player is ignored.
        if (mediaPlayer != null) mediaPlayer.seekTo(msec);
    }

    @Override
    public void start() {
        host.play();
    }
}
