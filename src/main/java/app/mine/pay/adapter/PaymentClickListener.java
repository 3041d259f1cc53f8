/*
 * Handles the two buttons of the payment method dialog, chosen by kind. Kind 0 resumes the waiting
 * caller with the first selected account and closes the dialog, and does nothing when no row is
 * selected. Kind 1 only closes, which cancels the caller. The resume runs before dismiss, so
 * dismiss finds the continuation completed and leaves it alone.
 */
package app.mine.pay.adapter;

import android.view.View;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

public final class PaymentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object dialog;

    public PaymentClickListener(int kind, Object dialog)
    {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.kind) {
            case 0:
                Object found = null;
                Iterator<Account> iterator = ((PaymentSelectDialog) this.dialog).items.iterator();
                while (iterator.hasNext()) {
                    Account next = iterator.next();
                    if (next.selected) {
                        found = next;
                        break;
                    }
                }

                Account selected = (Account) found;
                if (selected != null) {
                    Continuation continuation = ((PaymentSelectDialog) this.dialog).continuation;
                    if (continuation != null) {
                        continuation.resumeWith(selected);
                    }
                    ((PaymentSelectDialog) this.dialog).dismiss();
                }

                break;
            case 1:
                ((PaymentSelectDialog) this.dialog).dismiss();
                return;
            default:
                // The dialog only builds kinds 0 and 1. Any other kind throws.
                throw null;
        }
    }
}
