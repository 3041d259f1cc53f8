/*
 * Binds a confirmation form, so a screen can show a title, read one input and react to an action
 * button through typed fields. The constructor stores its arguments by position. getRoot returns
 * the outer LinearLayoutCompat, the view to attach, and extraLayout is a second, inner section
 * kept alongside it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Form binding with a LinearLayoutCompat root, a title, an action button, one input field and an
 * extra LinearLayoutCompat section.
 */
public final class ActivityUnbindConfirmBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final LinearLayoutCompat extraLayout;

    /**
     * rootLayout and extraLayout are both LinearLayoutCompat. Swapping them compiles, and getRoot
     * would then return the inner section.
     */
    public ActivityUnbindConfirmBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatTextView titleText,
                                        @NonNull AppCompatButton actionButton, @NonNull AppCompatEditText inputField,
                                        @NonNull LinearLayoutCompat extraLayout, @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.inputField = inputField;
        // Kept as its own field, so changes to this section go through extraLayout while getRoot
        // still returns rootLayout.
        this.extraLayout = extraLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
