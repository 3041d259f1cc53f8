/*
 * Turns a click into one of three actions on a PartnerActivity, chosen by the index given at
 * construction. It either closes the activity or starts a PartnerApplyCoroutine submission with a
 * fixed string code.
 */
package com.tallalia.lego.mine;

import android.view.View;

import app.api.AppExtensionsKt;
import app.mine.task.PartnerApplyCoroutine;

public final class PartnerClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public PartnerClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ((PartnerActivity) this.target).finish();
                return;
            case 1:
                PartnerActivity activity = (PartnerActivity) this.target;
                // tv_apply_area (index 1) sends "2", while tv_apply_province (index 2) sends "1".
                // The lambda captures the cast activity, so submit runs against that same
                // instance.
                AppExtensionsKt.runInLifecycle(activity, c -> new PartnerApplyCoroutine(activity, "2").submit(c));
                return;
            case 2:
                PartnerActivity activity2 = (PartnerActivity) this.target;
                AppExtensionsKt.runInLifecycle(activity2, c -> new PartnerApplyCoroutine(activity2, "1").submit(c));
                return;
            default:
                throw null;
        }
    }
}
