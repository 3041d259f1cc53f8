/*
 * Logs each player error code with its extra object at error level and always returns false; a
 * single shared instance is exposed.
 */
package app.article;

import android.util.Log;

import com.pili.pldroid.player.PLOnErrorListener;

public final class ErrorLogListener implements PLOnErrorListener {

    public static final ErrorLogListener INSTANCE = new ErrorLogListener();

    @Override
    public final boolean onError(int errorCode, Object obj) {
        Log.e("TAG", "setOnErrorListener: " + errorCode + "," + obj);
        return false;
    }

}
