/*
 * Binds a verification form with a title, phone and code inputs, a button to send a code and a
 * submit button. A screen reads the input and hooks up clicks through these typed fields. The
 * constructor copies its positional arguments into final fields, getRoot returns the outer
 * LinearLayoutCompat, and no views are looked up here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Form binding with a LinearLayoutCompat root, a title, a send button, phone and code inputs, and
 * a submit button.
 */
public final class ActivityTradePwdVerifyBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatButton sendButton;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatEditText codeInput;

    @NonNull
    public final AppCompatButton submitButton;

    /**
     * sendButton and submitButton share a type, as do phoneInput and codeInput. Order alone
     * decides which field gets which view.
     */
    public ActivityTradePwdVerifyBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatTextView titleText,
                                         @NonNull AppCompatButton sendButton, @NonNull AppCompatEditText phoneInput,
                                         @NonNull AppCompatEditText codeInput, @NonNull AppCompatButton submitButton,
                                         @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.sendButton = sendButton;
        // phoneInput is fourth and codeInput fifth. Reading the code from phoneInput would still
        // compile, so keep callers' argument order in step with these positions.
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
