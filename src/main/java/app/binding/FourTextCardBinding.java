package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Card binding with a LinearLayout root and name, code, date and remark TextViews.
 */
public final class FourTextCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView remarkText;

    /**
     * The four TextView arguments are assigned by position. Passing them in another order compiles
     * and shows the text in the wrong place.
     */
    public FourTextCardBinding(@NonNull LinearLayout rootLayout, @NonNull TextView nameText,
                               @NonNull TextView codeText, @NonNull TextView dateText, @NonNull TextView remarkText) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.codeText = codeText;
        this.dateText = dateText;
        this.remarkText = remarkText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
