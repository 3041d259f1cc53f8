/*
 * Themed dialog base whose subclasses decide how a changeable message is displayed.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;

public abstract class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract void setMessage(CharSequence message);
}
