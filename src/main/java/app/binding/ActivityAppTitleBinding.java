/*
 * Binds a screen whose LinearLayout root holds a title bar and a FrameLayout meant for the page's
 * own content. The three parts are passed in and stored as given, and getRoot returns the
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that nests another binding: titleBar is a RelativeTripleBinding, reached through its
 * own fields rather than as a plain view.
 */
public final class ActivityAppTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * appContent is a FrameLayout, so children added to it stack on top of one another.
     */
    @NonNull
    public final FrameLayout appContent;

    @NonNull
    public final RelativeTripleBinding titleBar;

    public ActivityAppTitleBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout appContent,
                                   @NonNull RelativeTripleBinding titleBar) {
        this.rootLayout = rootLayout;
        this.appContent = appContent;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
