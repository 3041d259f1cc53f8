/*
 * Gives a video screen typed access to its FrameLayout root and its close button. The constructor
 * stores the root and the button as passed. getRoot returns the root frame, so a caller wires the
 * close click through closeBt and attaches rootFrame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a FrameLayout root and one AppCompatButton. The third argument is a second
 * FrameLayout, the same type as the root.
 */
public final class ActivitySignVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final AppCompatButton closeBt;

    public ActivitySignVideoBinding(@NonNull FrameLayout rootFrame, @NonNull AppCompatButton closeBt,
                                    @NonNull FrameLayout contentFrame) {
        this.rootFrame = rootFrame;
        this.closeBt = closeBt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}
