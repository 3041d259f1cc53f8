/*
 * Builds a bottom-start bar holding a play button and a mute button in code. The play button
 * toggles the attached player and posts PlayPauseIconUpdater to run after the state change, and
 * setMediaPlayer and show post the same update. The anchor's clicks go to ToggleControlsListener,
 * and isShowing depends on visibility alone.
 */
package com.tallalia.lego.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pili.pldroid.player.IMediaController;
import com.tallalia.lego.R;

import app.player.controls.PlayPauseIconUpdater;
import app.player.controls.ToggleControlsListener;
import app.player.controls.VolumeToggleListener;

/**
 * Play/pause and mute bar over a video: taps on the anchor show or hide it.
 */
public class MediaController extends FrameLayout {
    public IMediaController.MediaPlayerControl player;
    public final ImageView playButton;
    public final ImageView muteButton;
    public OnVolumeListener volumeListener;

    public interface OnVolumeListener {
        void onVolumeChanged(float left, float right);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        playButton = new ImageView(context);
        playButton.setImageResource(R.mipmap.icon_zanting);
        muteButton = new ImageView(context);
        muteButton.setImageResource(R.drawable.volume_toggle);
        bar.addView(playButton);
        bar.addView(muteButton);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        playButton.setOnClickListener(v -> {
            // With no player attached yet, taps are ignored.
            if (player == null) return;
            if (player.isPlaying()) player.pause(); else player.start();
            // Posted rather than run now, so the icon refresh runs on a later pass of the message
            // loop.
            post(new PlayPauseIconUpdater(this));
        });
        // Mute handling lives in VolumeToggleListener, which is given this view.
        muteButton.setOnClickListener(new VolumeToggleListener(this));
    }

    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.player = player;
        post(new PlayPauseIconUpdater(this));
    }

    public void setOnVolumeListener(OnVolumeListener listener) {
        this.volumeListener = listener;
    }

    /**
     * Selected is muted, as VolumeToggleListener reads it.
     */
    public void setVolumeOpen(boolean open) {
        muteButton.setSelected(!open);
    }

    public void setAnchorView(View anchor) {
        // Replaces any click listener the anchor already had.
        anchor.setOnClickListener(new ToggleControlsListener(this));
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Skipped before setMediaPlayer, which posts its own refresh when the player arrives.
        if (player != null) post(new PlayPauseIconUpdater(this));
    }

    public void hide() {
        // GONE also frees the bar's layout space, and isShowing then returns false.
        setVisibility(GONE);
    }
}
