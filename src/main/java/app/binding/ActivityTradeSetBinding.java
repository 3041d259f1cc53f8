/*
 * Holds a trade password settings screen with two tappable texts under a LinearLayout root: one to
 * change the password and one for a forgotten password. The constructor copies the three arguments
 * as passed, and getRoot returns the LinearLayout for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a LinearLayout root and the change and forget password AppCompatTextViews.
 */
public final class ActivityTradeSetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView changePwd;

    @NonNull
    public final AppCompatTextView forgetPwd;

    /**
     * The two same-typed texts bind by position: the first becomes changePwd, the second
     * forgetPwd.
     */
    public ActivityTradeSetBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatTextView changePwd,
                                   @NonNull AppCompatTextView forgetPwd) {
        this.rootLayout = rootLayout;
        this.changePwd = changePwd;
        this.forgetPwd = forgetPwd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
