package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Login form binding: a LinearLayout root with phone, code and password inputs, a captcha panel,
 * action texts, an avatar and help text.
 */
public final class LoginFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final RelativeLayout captchaPanel;

    @NonNull
    public final TextView sendCodeText;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final TextView loginText;

    @NonNull
    public final TextView registerText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView helpText;

    /**
     * Twelve positional views, with several EditTexts and TextViews in a row. A swapped argument
     * compiles silently, so keep every call in parameter order.
     */
    public LoginFormBinding(@NonNull LinearLayout rootLayout, @NonNull EditText phoneInput, @NonNull EditText codeInput,
                            @NonNull EditText passwordInput, @NonNull RelativeLayout passwordPanel,
                            @NonNull RelativeLayout captchaPanel, @NonNull TextView sendCodeText,
                            @NonNull TextView agreementText, @NonNull TextView loginText, @NonNull TextView registerText,
                            @NonNull ImageView avatarImage, @NonNull TextView helpText) {
        this.rootLayout = rootLayout;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.captchaPanel = captchaPanel;
        this.sendCodeText = sendCodeText;
        this.agreementText = agreementText;
        this.loginText = loginText;
        this.registerText = registerText;
        this.avatarImage = avatarImage;
        this.helpText = helpText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // This LinearLayout is the view a caller attaches or sets as content.
        return rootLayout;
    }
}
