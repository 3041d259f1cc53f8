/*
 * Holds the first, second and third text views under a LinearLayout root that getRoot returns. The
 * fields are final and set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextQuadBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Every TextView argument has the same type, so the order firstText, secondText, thirdText
     * must match the layout. A swap compiles but binds the wrong view.
     */
    public TextQuadBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout panel, @NonNull TextView firstText,
                           @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
