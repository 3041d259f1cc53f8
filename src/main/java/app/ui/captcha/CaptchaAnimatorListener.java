/*
 * Clears the captcha's animating flag when an animation ends and ignores every other animation
 * event.
 */
package app.ui.captcha;

import android.animation.Animator;

import com.tallalia.lego.view.captcha.Captcha;

public class CaptchaAnimatorListener implements Animator.AnimatorListener {
    public final Captcha captcha;

    public CaptchaAnimatorListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.captcha.setAnimating(false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
