/*
 * Abstract base whose constructor takes a Context but keeps nothing from it.
 */
package app.ui.captcha;

import android.content.Context;

public abstract class ContextBase {

    public ContextBase(Context context) {

    }
}
