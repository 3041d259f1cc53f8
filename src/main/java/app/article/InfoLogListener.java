/*
 * Logs each player info event with both extra values at error level and does nothing else; a
 * single shared instance is exposed.
 */
package app.article;

import android.util.Log;

import com.pili.pldroid.player.PLOnInfoListener;

public final class InfoLogListener implements PLOnInfoListener {

    public static final InfoLogListener INSTANCE = new InfoLogListener();

    @Override
    public final void onInfo(int what, int extra1, Object extra2) {
        Log.e("TAG", "setOnInfoListener: " + what + "," + extra1 + "," + extra2);
    }

}
