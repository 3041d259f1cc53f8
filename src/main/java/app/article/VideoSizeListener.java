/*
 * Whenever the video size changes, records the new width and height in the shared VideoPlayer and
 * passes them to adjustAspectRatio.
 */
package app.article;

import android.graphics.Point;

import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public final class VideoSizeListener implements PLOnVideoSizeChangedListener {

    public final VideoPlayer videoPlayer;

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        // A new Point replaces the old one on every change, so a Point read earlier keeps the
        // previous size.
        this.videoPlayer.videoSize = new Point();
        VideoPlayer player = this.videoPlayer;
        Point size = player.videoSize;
        if (size != null) {
            size.x = width;
        }

        if (size != null) {
            size.y = height;
        }

        player.adjustAspectRatio(width, height);
    }

    public VideoSizeListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }
}
