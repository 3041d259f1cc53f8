/*
 * Keeps the wallet screen's views as fields: the LinearLayoutCompat root and the text views for
 * the balance and for the record and withdraw actions. Each view comes from the constructor and is
 * stored unchanged, and getRoot returns the root for display.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a LinearLayoutCompat root and three AppCompatTextView fields: the balance and the
 * record and withdraw buttons.
 */
public final class ActivityChunkWalletBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final AppCompatTextView balanceTv;

    /**
     * recordBt and withdrawBt are AppCompatTextViews, so any click behavior comes from listeners
     * set on these fields.
     */
    @NonNull
    public final AppCompatTextView recordBt;

    @NonNull
    public final AppCompatTextView withdrawBt;

    /**
     * The texts bind by position only, so reordering the parameters changes which view each field
     * holds.
     */
    public ActivityChunkWalletBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull AppCompatTextView balanceTv,
                                      @NonNull AppCompatTextView recordBt, @NonNull AppCompatTextView withdrawBt,
                                      @NonNull AppCompatTextView yue) {
        this.rootLayout = rootLayout;
        this.balanceTv = balanceTv;
        this.recordBt = recordBt;
        this.withdrawBt = withdrawBt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
