/*
 * Bundles the views of a form with name, phone, address and remark inputs and a submit button.
 * Each view is assigned once in the constructor, and getRoot returns the LinearLayoutCompat that
 * holds them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatEditText nameInput;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatEditText addressInput;

    @NonNull
    public final AppCompatEditText remarkInput;

    /**
     * The button sits between phoneInput and addressInput in the argument list. Because four
     * arguments are AppCompatEditText, passing them out of order compiles, but each input is then
     * read from the wrong field.
     */
    public EditFormBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatEditText nameInput,
                           @NonNull AppCompatEditText phoneInput, @NonNull AppCompatButton submitButton,
                           @NonNull AppCompatEditText addressInput, @NonNull AppCompatEditText remarkInput) {
        this.rootLayout = rootLayout;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.submitButton = submitButton;
        this.addressInput = addressInput;
        this.remarkInput = remarkInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
