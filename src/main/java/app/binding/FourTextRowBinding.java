package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding with a LinearLayout root and label, value, hint and action TextViews.
 */
public final class FourTextRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView actionText;

    /**
     * The four text parameters share one type, so nothing but reading checks their order. The root
     * is the only argument that is not a TextView.
     */
    public FourTextRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText, @NonNull TextView valueText,
                              @NonNull TextView hintText, @NonNull TextView actionText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
