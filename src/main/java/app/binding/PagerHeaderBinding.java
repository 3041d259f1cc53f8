package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding with a FrameLayout root holding a ViewPager2 plus title and subtitle text.
 */
public final class PagerHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public PagerHeaderBinding(@NonNull FrameLayout rootFrame, @NonNull ViewPager2 pager,
                              @NonNull RelativeLayout headerPanel, @NonNull TextView titleText,
                              @NonNull TextView subtitleText) {
        this.rootFrame = rootFrame;
        this.pager = pager;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the FrameLayout, not the pager. Attach this view, and drive paging through the
        // pager field.
        return rootFrame;
    }
}
