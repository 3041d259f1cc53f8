package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that nests another binding: toolbarPanel is a RelativeTripleBinding, reached through its
 * own fields rather than as a plain view.
 */
public final class FrameCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RelativeTripleBinding toolbarPanel;

    public FrameCardBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout contentFrame,
                            @NonNull RelativeTripleBinding toolbarPanel) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.toolbarPanel = toolbarPanel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
