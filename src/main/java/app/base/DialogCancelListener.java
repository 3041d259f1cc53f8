/*
 * Cancel listener holding a BaseActivity; when its dialog is cancelled it only checks that this
 * owner is non-null.
 */
package app.base;

import android.content.DialogInterface;

import java.util.Objects;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final BaseActivity owner;

    public DialogCancelListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Objects.requireNonNull(this.owner);
    }
}
