/*
 * Concrete subclass that only passes the Context up to ContextBase.
 */
package app.ui.captcha;

import android.content.Context;

public class ContextBaseImpl extends ContextBase {
    public ContextBaseImpl(Context context) {
        super(context);
    }
}
