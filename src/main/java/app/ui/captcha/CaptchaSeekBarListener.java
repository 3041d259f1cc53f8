/*
 * Turns seek bar drags into moves of the captcha's puzzle block. A touch sets touchStarted. The
 * first progress change after it decides whether dragging is allowed, later changes move the
 * block, and lifting the finger calls the view's release.
 */
package app.ui.captcha;

import android.view.View;
import android.widget.SeekBar;

import com.tallalia.lego.view.captcha.Captcha;
import com.tallalia.lego.view.captcha.PictureVertifyView;

public class CaptchaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Captcha captcha;

    public CaptchaSeekBarListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only a drag that starts near the left edge is accepted.
        if (captcha.touchStarted) {
            captcha.touchStarted = false;
            // Progress from 0 to 10 counts as starting at the left; a first value of 11 disables
            // dragging, and the bar then snaps back to 0.
            if (progress > 10) {
                captcha.dragEnabled = false;
            } else{
                captcha.dragEnabled = true;
                captcha.hintView.setVisibility(View.GONE);
                PictureVertifyView vertifyView = this.captcha.vertifyView;
                vertifyView.startTime = System.currentTimeMillis();
                vertifyView.state = 1;
                // 0 / 100 puts the block at x 0, the left end of its track.
                vertifyView.blockPosition.x = (int) (0 / 100.0F * (vertifyView.getWidth() - vertifyView.blockSize));
                vertifyView.invalidate();
            }
        }
        if (captcha.dragEnabled) {
            PictureVertifyView vertifyView = this.captcha.vertifyView;
            vertifyView.state = 2;
            // Progress maps linearly onto the width left after the block: on a 300 px view with 60
            // px blocks, progress 50 gives x 120.
            vertifyView.blockPosition.x = (int) (progress / 100.0F * (vertifyView.getWidth() - vertifyView.blockSize));
            vertifyView.invalidate();
        } else{
            // A rejected drag keeps forcing the bar back to 0.
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.captcha.touchStarted = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.captcha.dragEnabled) {
            this.captcha.vertifyView.release();
        }
    }
}
