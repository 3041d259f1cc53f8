/*
 * Adds spacing only around the item at adapter position 0. Every other item keeps the offsets set
 * by super. A view with no adapter position (-1) gets no spacing.
 */
package app.article;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int topSpace;
    public final int bottomSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.set(0, this.topSpace, 0, this.bottomSpace);
        }

    }

    /**
     * Bit 1 of mask zeroes the top space and bit 2 zeroes the bottom. For example, mask 3 with top
     * 8 and bottom 4 gives 0 and 0.
     */
    public SpacingDecoration(int top, int bottom, int mask) {
        super();
        this.topSpace = (mask & 1) != 0 ? 0 : top;
        this.bottomSpace = (mask & 2) != 0 ? 0 : bottom;
    }
}
