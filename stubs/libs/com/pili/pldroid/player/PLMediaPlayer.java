// Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLMediaPlayer: keeps and reports player state; no decoding or rendering.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * prepareAsync posts onPrepared on the main Looper. The position advances with the clock while
 * playing; the duration stays 0 because nothing is decoded.
 */
public class PLMediaPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private String dataSource;
    private Surface surface;
    private PlayerState state = PlayerState.IDLE;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private long duration;
    private long position;
    private long playStartedAt;
    private PLOnPreparedListener onPrepared;
    private PLOnCompletionListener onCompletion;
    private PLOnVideoSizeChangedListener onVideoSizeChanged;
    private PLOnInfoListener onInfo;
    private PLOnErrorListener onError;
    private PLOnBufferingUpdateListener onBufferingUpdate;

    public PLMediaPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(String path) {
        dataSource = path;
        position = 0;
        duration = 0;
        state = PlayerState.IDLE;
    }

    public void prepareAsync() {
        final String preparing = dataSource;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped when released or given another source meanwhile.
                if (preparing == null || !preparing.equals(dataSource) || state != PlayerState.IDLE) {
                    return;
                }
                state = PlayerState.PREPARED;
                if (onPrepared != null) {
                    // PLDroidPlayer reports the time spent preparing, but this stub passes the
                    // duration, which is always 0.
                    onPrepared.onPrepared((int) duration);
                }
            }
        });
    }

    public void start() {
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
            playStartedAt = SystemClock.uptimeMillis();
            state = PlayerState.PLAYING;
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            position = getCurrentPosition();
            state = PlayerState.PAUSED;
        }
    }

    public void stop() {
        position = getCurrentPosition();
        state = PlayerState.IDLE;
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        stop();
        dataSource = null;
        surface = null;
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public long getCurrentPosition() {
        long now = position;
        if (state == PlayerState.PLAYING) {
            now += SystemClock.uptimeMillis() - playStartedAt;
        }
        // With duration 0 no cap applies, so the position keeps growing and, unlike PLDroidPlayer,
        // playback never reaches COMPLETED or an end.
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() {
        return duration;
    }

    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        playStartedAt = SystemClock.uptimeMillis();
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPrepared = listener;
    }

    /**
     * The completion, video-size, info, error and buffering listeners are stored but never called
     * here, while PLDroidPlayer calls them.
     */
    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onError = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }
}
