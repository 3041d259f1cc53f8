/*
 * Holds the title bar views, each assigned once by the constructor. getRoot returns the outer
 * RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the title bar: a RelativeLayout root, the title layout and the left, right and title
 * texts.
 * ActivityAppTitleBinding nests it as titleBar.
 */
public final class RelativeTripleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Separate from rootLayout, though both arguments have the same type.
     */
    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final AppCompatTextView tvLeft;

    @NonNull
    public final AppCompatTextView tvRight;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * rootLayout and titleLayout are both RelativeLayout, and the three texts are all
     * AppCompatTextView, so only position separates them. For example, passing tvRight before
     * tvLeft compiles but swaps the two sides.
     */
    public RelativeTripleBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout titleLayout,
                                 @NonNull AppCompatTextView tvLeft, @NonNull AppCompatTextView tvRight,
                                 @NonNull AppCompatTextView tvTitle) {
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
