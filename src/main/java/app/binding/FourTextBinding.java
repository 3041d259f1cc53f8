package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a LinearLayout root and five TextViews for name, price, status, time and an action
 * label.
 */
public final class FourTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView actionText;

    /**
     * Five TextView parameters sit in a row, so a swapped pair still compiles. Check the order
     * against the field names.
     */
    public FourTextBinding(@NonNull LinearLayout rootLayout, @NonNull TextView nameText, @NonNull TextView priceText,
                           @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView actionText) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
