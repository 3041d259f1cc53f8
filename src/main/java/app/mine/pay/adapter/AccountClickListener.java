/*
 * Handles the three clicks of the account selection dialog, chosen by kind. Kind 0 opens the
 * account screen from the dialog's host activity. Kind 1 hands the first selected account to the
 * waiting caller and closes the dialog. Kind 2 only closes it. The dialog is held as a plain
 * Object and cast to AccountSelectDialog in every branch, so it must be one. In kind 1 the resume
 * comes before dismiss. Dismiss cancels any continuation that is not yet completed, so the reverse
 * order would cancel the caller instead of delivering the choice.
 */
package app.mine.pay.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tallalia.lego.mine.withdraw.AccountActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The dialog builds 0 for the new-account link, 1 for confirm
     * and 2 for close.
     */
    public final int kind;
    public final Object dialog;

    public AccountClickListener(int kind, Object dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view)
    {
        switch (this.kind) {
            case 0:
                Fragment fragment = (AccountSelectDialog) this.dialog;
                // The extras array is empty, so the copy loop runs zero times and the intent
                // carries no extras. The type dispatch only matters if pairs are added here.
                Pair[] extras = new Pair[0];
                FragmentActivity activity = fragment.getActivity();
                // A fragment with no host activity, as when it is detached, starts nothing and the
                // click is ignored.
                if (activity != null) {
                    ArrayList<Pair> list = new ArrayList<>();
                    CollectionsKt.addAll(list, extras);
                    Intent intent = new Intent(activity, AccountActivity.class);
                    for (Pair pair : list) {
                        String name = (String) pair.getFirst();
                        Object value = pair.getSecond();
                        // Each value goes to the putExtra overload that matches its runtime type.
                        // The order matters: String is also a CharSequence and Serializable, and
                        // boxed numbers are Serializable, so the narrower checks come first.
                        if (value instanceof Integer) {
                            intent.putExtra(name, ((Number) value).intValue());
                        } else if (value instanceof Byte) {
                            intent.putExtra(name, ((Number) value).byteValue());
                        } else if (value instanceof Character) {
                            intent.putExtra(name, ((Character) value).charValue());
                        } else if (value instanceof Short) {
                            intent.putExtra(name, ((Number) value).shortValue());
                        } else if (value instanceof Boolean) {
                            intent.putExtra(name, ((Boolean) value).booleanValue());
                        } else if (value instanceof Long) {
                            intent.putExtra(name, ((Number) value).longValue());
                        } else if (value instanceof Float) {
                            intent.putExtra(name, ((Number) value).floatValue());
                        } else if (value instanceof Double) {
                            intent.putExtra(name, ((Number) value).doubleValue());
                        } else if (value instanceof String) {
                            intent.putExtra(name, (String) value);
                        } else if (value instanceof CharSequence) {
                            intent.putExtra(name, (CharSequence) value);
                        } else if (!(value instanceof Parcelable)) {
                            if (value instanceof Object[] || value instanceof ArrayList || value instanceof Serializable) {
                                intent.putExtra(name, (Serializable) value);
                            } else if (value instanceof boolean[]) {
                                intent.putExtra(name, (boolean[]) value);
                            } else if (value instanceof byte[]) {
                                intent.putExtra(name, (byte[]) value);
                            } else if (value instanceof short[]) {
                                intent.putExtra(name, (short[]) value);
                            } else if (value instanceof char[]) {
                                intent.putExtra(name, (char[]) value);
                            } else if (value instanceof int[]) {
                                intent.putExtra(name, (int[]) value);
                            } else if (value instanceof long[]) {
                                intent.putExtra(name, (long[]) value);
                            } else if (value instanceof float[]) {
                                intent.putExtra(name, (float[]) value);
                            } else if (value instanceof double[]) {
                                intent.putExtra(name, (double[]) value);
                            } else if (value instanceof Bundle) {
                                intent.putExtra(name, (Bundle) value);
                            } else if (value instanceof Intent) {
                                intent.putExtra(name, (Parcelable) value);
                            }
                        } else {
                            intent.putExtra(name, (Parcelable) value);
                        }
                    }

                    fragment.startActivity(intent);
                }

                return;
            case 1:
                // Finds the first account whose selected flag is set. The dialog's row click
                // handler keeps at most one flag set.
                Object found = null;
                Iterator<Account> iterator = ((AccountSelectDialog) this.dialog).items.iterator();
                while (iterator.hasNext()) {
                    Account next = iterator.next();
                    if (next.selected) {
                        found = next;
                        break;
                    }
                }

                Account selected = (Account) found;
                // With nothing selected the confirm click does nothing, and the dialog stays open.
                if (selected != null) {
                    Continuation continuation = ((AccountSelectDialog) this.dialog).continuation;
                    // The continuation is null after dismiss has run, so a confirm that arrives
                    // after closing cannot resume the caller.
                    if (continuation != null) {
                        continuation.resumeWith(selected);
                    }
                    ((AccountSelectDialog) this.dialog).dismiss();
                }
                return;
            // Closes without a choice. Dismiss then cancels the waiting caller.
            case 2:
                ((AccountSelectDialog) this.dialog).dismiss();
                return;
            // The dialog only builds kinds 0 to 2. Any other kind throws a NullPointerException
            // here.
            default:
                throw null;
        }

    }
}
