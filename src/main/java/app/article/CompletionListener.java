/*
 * When playback reaches the end, logs the event and marks the shared VideoPlayer's state as
 * COMPLETED. It neither stops nor releases the player.
 */
package app.article;

import android.util.Log;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PlayerState;

public final class CompletionListener implements PLOnCompletionListener {

    public final VideoPlayer videoPlayer;

    @Override
    public final void onCompletion() {
        Log.e("TAG", "setOnCompletionListener");
        this.videoPlayer.state = PlayerState.COMPLETED;
    }

    public CompletionListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }
}
