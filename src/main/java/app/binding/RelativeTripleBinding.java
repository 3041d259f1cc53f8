package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a RelativeLayout root, an inner RelativeLayout and left, center and right texts.
 * FrameCardBinding nests it as toolbarPanel.
 */
public final class RelativeTripleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout innerLayout;

    @NonNull
    public final AppCompatTextView leftText;

    @NonNull
    public final AppCompatTextView centerText;

    @NonNull
    public final AppCompatTextView rightText;

    /**
     * Both RelativeLayout arguments share a type, as do the three texts, so order alone ties each
     * to its field.
     */
    public RelativeTripleBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout innerLayout,
                                 @NonNull AppCompatTextView leftText, @NonNull AppCompatTextView centerText,
                                 @NonNull AppCompatTextView rightText) {
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.leftText = leftText;
        this.centerText = centerText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
