/*
 * One Function0 class serves the follow-ups for payment, confirmed receipt and deletion. invoke
 * switches on the stored type and casts receiver to MallOrderDetailActivity in each case.
 */
package com.tallalia.lego.mine.order;

import app.api.AppExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// 0: payment done, 1: receipt confirmed, 2: order deleted
public final class OrderActionBlock extends Lambda<Unit> implements Function0<Unit> {
    public final int type;
    /**
     * Held as an Object but cast to MallOrderDetailActivity in every case, so any other receiver
     * fails with a ClassCastException when invoked.
     */
    public final Object receiver;

    public OrderActionBlock(final int type, final Object receiver) {
        super(0);
        this.type = type;
        this.receiver = receiver;
    }

    @Override
    public final Unit invoke() {
        // Types 0 and 1 keep the screen open and refresh it through loadOrder, while type 2 closes
        // it.
        switch (this.type) {
            case 0: {
                MallOrderDetailActivity.loadOrder((MallOrderDetailActivity) this.receiver);
                return Unit.INSTANCE;
            }
            case 1: {
                AppExtensionsKt.showToast((MallOrderDetailActivity) this.receiver, "确认收货成功");
                MallOrderDetailActivity.loadOrder((MallOrderDetailActivity) this.receiver);
                return Unit.INSTANCE;
            }
            case 2: {
                AppExtensionsKt.showToast((MallOrderDetailActivity) this.receiver, "删除成功");
                ((MallOrderDetailActivity) this.receiver).finish();
                return Unit.INSTANCE;
            }
        }
        throw null;
    }
}
