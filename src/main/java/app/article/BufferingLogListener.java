/*
 * Logs each buffering progress percentage from the player at error level; a single shared instance
 * is exposed.
 */
package app.article;

import android.util.Log;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;

public final class BufferingLogListener implements PLOnBufferingUpdateListener {

    public static final BufferingLogListener INSTANCE = new BufferingLogListener();

    @Override
    public final void onBufferingUpdate(int percent) {
        Log.e("TAG", "setOnBufferingUpdateListener: " + percent);
    }

}
