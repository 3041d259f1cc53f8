/*
 * Shared click handler for CancellationActivity's views: index 0 closes the activity and index 1
 * only shows a fixed toast.
 */
package com.tallalia.lego.mine;

import android.view.View;

import app.api.AppExtensionsKt;

public final class CancellationClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public CancellationClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target is cast at click time, so a target of another type fails with ClassCastException.
        // Any index other than 0 or 1 reaches throw null, which throws NullPointerException.
        switch (this.index) {
            case 0:
                ((CancellationActivity) this.target).finish();
                return;
            case 1:
                AppExtensionsKt.showToast((CancellationActivity) this.target, "敬请期待");
                return;
            default:
                throw null;
        }
    }
}
