/*
 * Keeps the views of a card layout in final fields set once by the constructor. getRoot returns
 * the LinearLayout to meet the ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Card binding with a LinearLayout root and the action, close, content and copy TextViews.
 */
public final class FourTextCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCopy;

    /**
     * All four TextView arguments share one type, so only their position tells them apart. A
     * swapped pair still compiles but wires each field to the wrong view.
     */
    public FourTextCardBinding(@NonNull LinearLayout rootLayout, @NonNull TextView tvAction,
                               @NonNull TextView tvClose, @NonNull TextView tvContent, @NonNull TextView tvCopy) {
        this.rootLayout = rootLayout;
        this.tvAction = tvAction;
        this.tvClose = tvClose;
        this.tvContent = tvContent;
        this.tvCopy = tvCopy;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
