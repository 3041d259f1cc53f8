/*
 * Holds a top-up record cell's seven text views and one RelativeLayout as lazies. Each calls
 * findViewById on the item view when first read and reuses the result. The text views share
 * TopUpTextLookup by index, while the layout has its own lookup. Only state and failed have typed
 * getters; the other fields must be read through getValue() and cast.
 */
package app.mall.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TopUpViewHolder extends RecyclerView.ViewHolder {

    public final Lazy orderNo;

    public final Lazy state;

    public final Lazy title;

    public final Lazy phone;

    public final Lazy price;

    public final Lazy returnLabel;

    public final Lazy failed;

    public final Lazy returnLayout;

    /**
     * The first call does the lookup. Later calls return the cached view, including a cached null
     * if the id is missing from the layout.
     */
    public final TextView getState() {
        return (TextView) this.state.getValue();
    }

    public final TextView getFailed() {
        return (TextView) this.failed.getValue();
    }

    public TopUpViewHolder(View view) {
        super(view);
        // Indices used: 0 order number, 1 state, 3 title, 2 phone, 5 price, 6 return label, 4
        // failed. Changing a number here binds that field to a different view.
        this.orderNo = kotlin.LazyKt.lazy(new TopUpTextLookup(0, this));
        this.state = kotlin.LazyKt.lazy(new TopUpTextLookup(1, this));
        this.title = kotlin.LazyKt.lazy(new TopUpTextLookup(3, this));
        this.phone = kotlin.LazyKt.lazy(new TopUpTextLookup(2, this));
        this.price = kotlin.LazyKt.lazy(new TopUpTextLookup(5, this));
        this.returnLabel = kotlin.LazyKt.lazy(new TopUpTextLookup(6, this));
        this.failed = kotlin.LazyKt.lazy(new TopUpTextLookup(4, this));
        // Needs its own lookup because the return area is a RelativeLayout, which TopUpTextLookup
        // cannot return.
        final class ReturnLayoutLookup extends Lambda<RelativeLayout> implements Function0<RelativeLayout> {
            @Override
            public RelativeLayout invoke() {
                return (RelativeLayout) TopUpViewHolder.this.itemView.findViewById(R.id.rl_top_up_return);
            }

            ReturnLayoutLookup() {
                super(0);
            }
        }
        this.returnLayout = kotlin.LazyKt.lazy(new ReturnLayoutLookup());
    }
}
