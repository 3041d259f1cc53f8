/*
 * Forwards a row view's click to a listener registered on a BaseQuickAdapter. The view holder
 * gives the row's position at the moment of the click, and the adapter is asked for its listener
 * on each click, so a listener set after binding is still reached.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 forwards the click to the adapter's item click listener and kind 1 to its child click
 * listener. Other kinds throw NullPointerException.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object viewHolder;

    public ItemClickListener(int kind, Object adapter, Object viewHolder) {
        this.kind = kind;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition;
        switch (this.kind) {
            case 0: {
                adapterPosition = ((BaseViewHolder) this.viewHolder).getAdapterPosition();
                // -1 means the holder is no longer tied to a position, for example after its row
                // was removed, so the click is ignored.
                if (adapterPosition != -1) {
                    // Adds an offset of zero, so the listener gets the holder's adapter position
                    // unchanged.
                    adapterPosition += 0;
                    com.chad.library.adapter.base.BaseQuickAdapter baseAdapter = (com.chad.library.adapter.base.BaseQuickAdapter) this.adapter;
                    Intrinsics.checkExpressionValueIsNotNull(view, "v");
                    com.chad.library.adapter.base.listener.OnItemClickListener listener = baseAdapter.getOnItemClickListener();
                    // With no item listener registered, the click is dropped without error.
                    if (listener != null) {
                        listener.onItemClick(baseAdapter, view, adapterPosition);
                    }
                }
                return;
            }
            case 1: {
                adapterPosition = ((BaseViewHolder) this.viewHolder).getAdapterPosition();
                if (adapterPosition != -1) {
                    adapterPosition += 0;
                    com.chad.library.adapter.base.BaseQuickAdapter baseAdapter = (com.chad.library.adapter.base.BaseQuickAdapter) this.adapter;
                    Intrinsics.checkExpressionValueIsNotNull(view, "v");
                    com.chad.library.adapter.base.listener.OnItemChildClickListener listener = baseAdapter.getOnItemChildClickListener();
                    // Same null check for the child listener, which receives the clicked child
                    // view rather than the whole row.
                    if (listener != null) {
                        listener.onItemChildClick(baseAdapter, view, adapterPosition);
                    }
                }
                return;
            }
            default:
                throw null;
        }
    }
}
