/*
 * Implements PictureVertifyView.Callback while only storing the captcha it was created for.
 */
package app.ui.captcha;

import com.tallalia.lego.view.captcha.Captcha;
import com.tallalia.lego.view.captcha.PictureVertifyView;

public class CaptchaVertifyListener implements PictureVertifyView.Callback {

    public final Captcha captcha;

    public CaptchaVertifyListener(Captcha captcha) {
        this.captcha = captcha;
    }
}
