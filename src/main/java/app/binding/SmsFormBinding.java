package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * SMS form binding with a LinearLayoutCompat root, a submit button, and phone and code inputs.
 */
public final class SmsFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatEditText codeInput;

    /**
     * The button comes before the inputs, and phoneInput precedes codeInput. Both inputs are
     * AppCompatEditText, so a swap compiles.
     */
    public SmsFormBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatButton submitButton,
                          @NonNull AppCompatEditText phoneInput, @NonNull AppCompatEditText codeInput) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
