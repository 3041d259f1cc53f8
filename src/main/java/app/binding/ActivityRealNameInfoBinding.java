/*
 * Exposes the id number and name texts of a real-name result card, so a screen can fill them in.
 * The constructor takes the card's views by position and stores the root and the two texts in
 * final fields. getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Card binding with a ConstraintLayout root that exposes only the id number and name texts as fields.
 */
public final class ActivityRealNameInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView idTv;

    @NonNull
    public final AppCompatTextView nameTv;

    /**
     * Eight positional views: idTv is fourth and nameTv sixth, with more AppCompatTextViews after
     * them. Check positions when calling.
     */
    public ActivityRealNameInfoBinding(@NonNull ConstraintLayout rootLayout, @NonNull View bg,
                                       @NonNull AppCompatImageView icon, @NonNull AppCompatTextView idTv,
                                       @NonNull LinearLayoutCompat info, @NonNull AppCompatTextView nameTv,
                                       @NonNull AppCompatTextView real, @NonNull AppCompatTextView success) {
        this.rootLayout = rootLayout;
        this.idTv = idTv;
        this.nameTv = nameTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Attach this ConstraintLayout, not idTv or nameTv, when placing the card.
        return rootLayout;
    }
}
