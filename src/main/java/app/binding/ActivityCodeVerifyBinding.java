/*
 * Binds the code verification screen, exposing the captcha view alongside the ConstraintLayout
 * root. Both views come in through the constructor and are stored as given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.view.captcha.Captcha;

/**
 * Binding with a ConstraintLayout root and a single captcha view. getRoot returns the
 * ConstraintLayout, not the captcha.
 */
public final class ActivityCodeVerifyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Captcha captchaView;

    /**
     * Both views are required and stored unchanged, and nothing checks that the captcha sits
     * inside the root.
     */
    public ActivityCodeVerifyBinding(@NonNull ConstraintLayout rootLayout, @NonNull Captcha captchaView) {
        this.rootLayout = rootLayout;
        this.captchaView = captchaView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
