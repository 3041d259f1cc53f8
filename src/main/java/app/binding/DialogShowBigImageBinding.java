/*
 * Binds a full-screen image viewer: a ViewPager2 for paging through images, with a close text and
 * a count text, all under a FrameLayout. The constructor stores the pager and the two texts by
 * position, and getRoot returns the frame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding with a FrameLayout root holding a ViewPager2 plus the close and count texts.
 */
public final class DialogShowBigImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvCount;

    public DialogShowBigImageBinding(@NonNull FrameLayout rootFrame, @NonNull ViewPager2 pager,
                                     @NonNull RelativeLayout titleLayout, @NonNull TextView tvClose,
                                     @NonNull TextView tvCount) {
        this.rootFrame = rootFrame;
        this.pager = pager;
        // tvClose is the fourth argument and tvCount the fifth. Both are TextView, so a caller
        // that swaps them still compiles and the count would be written to the close text.
        this.tvClose = tvClose;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the FrameLayout, not the pager. Attach this view, and drive paging through the
        // pager field.
        return rootFrame;
    }
}
