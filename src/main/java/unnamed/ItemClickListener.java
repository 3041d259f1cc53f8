package unnamed;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import n.n.c.h;

/**
 * Kind 0 forwards the click to the adapter's listener in f and kind 1 to the one in g. Other kinds
 * throw NullPointerException.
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
                // -1 means the holder has no adapter position, so the click is dropped.
                if (adapterPosition != -1) {
                    // The offset is zero, so listeners get the raw adapter position.
                    adapterPosition += 0;
                    d.e.a.a.a.a baseAdapter = (d.e.a.a.a.a) this.adapter;
                    h.b(view, "v");
                    d.e.a.a.a.b.b listener = baseAdapter.f;
                    // Clicks that arrive before a listener is set are ignored.
                    if (listener != null) {
                        listener.a(baseAdapter, view, adapterPosition);
                    }
                }
                return;
            }
            case 1: {
                adapterPosition = ((BaseViewHolder) this.viewHolder).getAdapterPosition();
                if (adapterPosition != -1) {
                    adapterPosition += 0;
                    d.e.a.a.a.a baseAdapter = (d.e.a.a.a.a) this.adapter;
                    h.b(view, "v");
                    d.e.a.a.a.b.a listener = baseAdapter.g;
                    if (listener != null) {
                        listener.a(baseAdapter, view, adapterPosition);
                    }
                }
                return;
            }
            default:
                throw null;
        }
    }
}
