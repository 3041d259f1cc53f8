// Stand-in for PLDroidPlayer's com.pili.pldroid.player.IMediaController (only its MediaPlayerControl is used).
package com.pili.pldroid.player;

/**
 * Lacks PLDroidPlayer's show, hide and setMediaPlayer.
 */
public interface IMediaController {

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }
}
