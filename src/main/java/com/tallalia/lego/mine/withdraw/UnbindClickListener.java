/*
 * Handles taps on the unbind confirmation screen. Mode 0 opens the keyboard on the password field.
 * Mode 1 reads the entered password and starts the unbind task that matches the screen's "type"
 * extra, run inside the activity's lifecycle.
 */
package com.tallalia.lego.mine.withdraw;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.api.AppExtensionsKt;
import app.binding.ActivityUnbindConfirmBinding;
import app.mine.bind.UnbindWxTask;
import app.mine.bind.UnbindBankTask;

public final class UnbindClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        AppCompatEditText inputField;
        switch (this.mode) {
            case 0: {
                UnbindConfirmActivity activity = (UnbindConfirmActivity) this.target;
                inputField = ((ActivityUnbindConfirmBinding) activity.getBinding()).inputField;
                activity.openKeyboard(inputField);
                return;
            }
            case 1: {
                UnbindConfirmActivity activity = (UnbindConfirmActivity) this.target;
                inputField = ((ActivityUnbindConfirmBinding) activity.getBinding()).inputField;
                // String.valueOf turns a null Editable into the text "null" rather than failing.
                String password = String.valueOf(inputField.getText());
                int type = activity.getIntent().getIntExtra("type", -1);
                // Type 1 runs UnbindWxTask and type 3 runs UnbindBankTask; any other value,
                // including -1 when the extra is missing, does nothing.
                switch (type) {
                    case 1:
                        AppExtensionsKt.runInLifecycle(activity, cont -> new UnbindWxTask(activity, password).run(cont));
                        return;
                    case 3:
                        AppExtensionsKt.runInLifecycle(activity, cont -> new UnbindBankTask(activity, password).run(cont));
                        break;
                }

                return;
            }
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public UnbindClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
