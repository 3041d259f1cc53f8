/*
 * Inflates and wraps a pay order sheet, so a dialog can fill its name, price, status and time
 * texts and wire the action label through typed fields. inflate builds the view tree and adds it
 * to parent on request. It then finds the five texts by id and hands them to the constructor in
 * field order. getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;

/**
 * Binding with a LinearLayout root and five TextViews for name, price, status, time and an action
 * label.
 */
public final class DialogPayOrderBinding implements ViewBinding {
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
    public DialogPayOrderBinding(@NonNull LinearLayout rootLayout, @NonNull TextView nameText, @NonNull TextView priceText,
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

    /**
     * Binds dialog_pay_order (PayDialog's sheet), whose views carry the field names as ids.
     */
    @NonNull
    public static DialogPayOrderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own root, which is cast
        // below. Parent still supplies layout params when present.
        View root = inflater.inflate(R.layout.dialog_pay_order, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        // The cast needs the layout's top element to be a LinearLayout. Ids that are not found
        // give null fields, since nothing checks them.
        return new DialogPayOrderBinding((LinearLayout) root, root.findViewById(R.id.nameText), root.findViewById(R.id.priceText),
                root.findViewById(R.id.statusText), root.findViewById(R.id.timeText), root.findViewById(R.id.actionText));
    }
}
