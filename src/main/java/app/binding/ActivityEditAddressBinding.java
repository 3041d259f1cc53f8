/*
 * Gives the address edit screen typed access to its views. Callers read the name, phone and detail
 * EditTexts through fields and update the area, default and delete texts the same way. The
 * constructor receives every view and copies each into its field, and getRoot returns the
 * LinearLayout. No view is created or looked up here, so the binding is only as correct as the
 * views it was given.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_edit_address: a LinearLayout root with the name, phone and detail inputs, the
 * title bar and the area, default, delete and save texts, each field named by its view's id.
 */
public final class ActivityEditAddressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText etDetail;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvDefault;

    @NonNull
    public final TextView tvDelAddress;

    /**
     * tvLeft is an ImageView, unlike the TextView fields that share its prefix.
     */
    @NonNull
    public final ImageView tvLeft;

    @NonNull
    public final TextView tvTitle;

    /**
     * Twelve positional views, with several EditTexts and TextViews in a row. A swapped argument
     * compiles silently, so keep every call in parameter order.
     */
    public ActivityEditAddressBinding(@NonNull LinearLayout rootLayout, @NonNull EditText etDetail, @NonNull EditText etName,
                                      @NonNull EditText etPhone, @NonNull RelativeLayout rlBottom,
                                      @NonNull RelativeLayout rlTitle, @NonNull TextView tvAction,
                                      @NonNull TextView tvArea, @NonNull TextView tvDefault, @NonNull TextView tvDelAddress,
                                      @NonNull ImageView tvLeft, @NonNull TextView tvTitle) {
        // Each stored field takes the parameter with its own name.
        this.rootLayout = rootLayout;
        this.etDetail = etDetail;
        this.etName = etName;
        this.etPhone = etPhone;
        this.rlTitle = rlTitle;
        this.tvAction = tvAction;
        this.tvArea = tvArea;
        this.tvDefault = tvDefault;
        this.tvDelAddress = tvDelAddress;
        this.tvLeft = tvLeft;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        // This LinearLayout is the view a caller attaches or sets as content.
        return rootLayout;
    }
}
