/*
 * When the player reports it is prepared, marks the shared VideoPlayer as PREPARED, posts the int
 * it received to progressLiveData, and starts playback at once.
 */
package app.article;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;

public final class PreparedListener implements PLOnPreparedListener {

    public final PLMediaPlayer player;
    public final VideoPlayer videoPlayer;

    @Override
    public final void onPrepared(int duration) {
        Log.e("TAG", "setOnPreparedListener: " + duration);
        VideoPlayer videoPlayer = this.videoPlayer;
        videoPlayer.state = PlayerState.PREPARED;
        // The value given to onPrepared is posted as-is, so observers see it before any later
        // progress value.
        videoPlayer.progressLiveData.setValue(duration);
        this.player.start();
    }

    public PreparedListener(PLMediaPlayer player, VideoPlayer videoPlayer) {
        this.player = player;
        this.videoPlayer = videoPlayer;
    }
}
