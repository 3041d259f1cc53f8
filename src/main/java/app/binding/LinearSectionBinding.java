/*
 * Exposes a section made of header, content and footer containers plus title and count texts, each
 * assigned once in the constructor. getRoot returns the outer LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearSectionBinding implements ViewBinding {
    /**
     * A plain LinearLayout, while headerLayout, contentLayout and footerLayout are
     * LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat headerLayout;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayoutCompat footerLayout;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * Arguments are positional. The three LinearLayoutCompat containers share a type, and so do
     * the three AppCompatTextView arguments, so an out-of-order call compiles but binds the wrong
     * views.
     */
    public LinearSectionBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatTextView fixedText,
                                @NonNull LinearLayoutCompat headerLayout, @NonNull LinearLayoutCompat contentLayout,
                                @NonNull AppCompatTextView titleText, @NonNull LinearLayoutCompat footerLayout,
                                @NonNull AppCompatTextView countText) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.countText = countText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
