package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Card binding with a ConstraintLayout root that exposes only the title and value texts as fields.
 */
public final class ConstraintCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView valueText;

    /**
     * Eight positional views: titleText is fourth and valueText sixth, with more
     * AppCompatTextViews after them. Check positions when calling.
     */
    public ConstraintCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull View dividerView,
                                 @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText,
                                 @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatTextView valueText,
                                 @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView actionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
