/*
 * Builds its three children in code: the picture, a hint line and a 0 to 100 seek bar, each given
 * a listener built with this view. Success freezes the bar. Each failure counts up, shows the
 * listener's text, shakes the picture and resets it. Once failCount reaches maxFailedCount the bar
 * stays disabled and handleClick no longer resets.
 */
package com.tallalia.lego.view.captcha;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.captcha.BitmapDownloadTask;
import app.ui.captcha.CaptchaAnimatorListener;
import app.ui.captcha.CaptchaClickListener;
import app.ui.captcha.CaptchaSeekBarListener;
import app.ui.captcha.CaptchaVertifyListener;

/**
 * Slider captcha: drag the seek bar until the block covers the hole in the picture. The listener
 * gives the text shown for each outcome; a tap on the hint starts a new puzzle.
 */
public class Captcha extends LinearLayout {
    public final PictureVertifyView vertifyView;
    public final SeekBar seekBar;
    public final TextView hintView;
    public boolean touchStarted;
    public boolean dragEnabled;
    public boolean animating;
    public int failCount;
    public int maxFailedCount = 3;
    /**
     * May be null; then the default or previous hint text stays.
     */
    public CaptchaListener listener;

    public interface CaptchaListener {
        String onSuccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    /** Hands a downloaded picture to its captcha (BitmapDownloadTask). */
    public static class BitmapLoadCallback implements BitmapDownloadTask.BitmapCallback {
        public final Captcha captcha;

        public BitmapLoadCallback(Captcha captcha) {
            this.captcha = captcha;
        }
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        vertifyView = new PictureVertifyView(context, null);
        // Set before the picture is used, because PictureVertifyView.release casts this callback
        // to reach the captcha.
        vertifyView.callback = new CaptchaVertifyListener(this);
        addView(vertifyView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        hintView = new TextView(context);
        hintView.setText("向右拖动滑块完成拼图");
        hintView.setOnClickListener(new CaptchaClickListener(this));
        addView(hintView);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new CaptchaSeekBarListener(this));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the current picture stays.
        if (bitmap != null) {
            vertifyView.setBitmap(bitmap);
        }
    }

    /** A tap on the hint: a new puzzle, unless the failures are used up. */
    public static void handleClick(Captcha captcha, View view) {
        if (captcha.failCount < captcha.maxFailedCount) {
            // Past the limit a tap does nothing, so the bar that reset disabled stays disabled.
            captcha.reset();
        }
    }

    public void reset() {
        dragEnabled = false;
        // With the default limit of 3, the third failure makes failCount 3 and leaves the bar
        // disabled for good.
        seekBar.setEnabled(failCount < maxFailedCount);
        seekBar.setProgress(0);
        vertifyView.reset();
    }

    public void onVerified(long time) {
        seekBar.setEnabled(false);
        // The bar is not reset here, so the block stays where it landed.
        showHint(listener != null ? listener.onSuccess(time) : null);
    }

    public void onFailed() {
        failCount++;
        // failCount is already incremented: the first failure passes 1 to onFailed, and the
        // failure that reaches the limit calls onMaxFailed instead.
        String text = listener == null ? null : failCount >= maxFailedCount ? listener.onMaxFailed() : listener.onFailed(failCount);
        showHint(text);
        animating = true;
        ObjectAnimator shake = ObjectAnimator.ofFloat(vertifyView, "translationX", 0, 20, -20, 0).setDuration(300);
        shake.addListener(new CaptchaAnimatorListener(this));
        shake.start();
        reset();
    }

    private void showHint(String text) {
        if (text != null) {
            hintView.setText(text);
        }
        // The hint is made visible even when the text is null, keeping its last text.
        hintView.setVisibility(VISIBLE);
    }
}
