/*
 * Forwards each click to the static Captcha.handleClick, together with the captcha this listener
 * was built for and the clicked view.
 */
package app.ui.captcha;

import android.view.View;

import com.tallalia.lego.view.captcha.Captcha;

public class CaptchaClickListener implements View.OnClickListener {

    public final Captcha captcha;

    public CaptchaClickListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onClick(View v) {
        Captcha.handleClick(this.captcha, v);
    }

}
