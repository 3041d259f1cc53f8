/*
 * Completion callback that the order action jobs and the pay dialog invoke: it picks a branch by
 * actionType, shows a toast for types 0, 2 and 3 but not for 1, and then refreshes the list
 * through MallOrderListFragment.requireRefreshList.
 */
package app.mine.order.ui;

import app.api.AppExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderActionCallback extends Lambda<Unit> implements Function0<Unit> {
    public final int actionType;
    /**
     * Typed as Object, but every branch casts it to OrderChildClickListener to reach its fragment,
     * so passing anything else fails with ClassCastException on invoke.
     */
    public final Object listener;

    public OrderActionCallback(int actionType, Object listener) {
        super(0);
        this.actionType = actionType;
        this.listener = listener;
    }

    // actionType: 0 cancelled, 1 paid, 2 receipt confirmed, 3 deleted
    @Override
    public final Unit invoke() {
        int type = this.actionType;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        // Reached for any actionType outside 0 to 3; throw null raises a
                        // NullPointerException.
                        throw null;
                    }
                    // requireRefreshList throws if refreshList has not yet been assigned in
                    // onViewCreated.
                    AppExtensionsKt.toast(((MallOrderListFragment.OrderChildClickListener) this.listener).fragment, "删除成功");
                    MallOrderListFragment.requireRefreshList(((MallOrderListFragment.OrderChildClickListener) this.listener).fragment).refresh();
                    return Unit.INSTANCE;
                }
                AppExtensionsKt.toast(((MallOrderListFragment.OrderChildClickListener) this.listener).fragment, "确认收货成功");
                MallOrderListFragment.requireRefreshList(((MallOrderListFragment.OrderChildClickListener) this.listener).fragment).refresh();
                return Unit.INSTANCE;
            }
            // Type 1 refreshes without a toast.
            MallOrderListFragment.requireRefreshList(((MallOrderListFragment.OrderChildClickListener) this.listener).fragment).refresh();
            return Unit.INSTANCE;
        }
        AppExtensionsKt.toast(((MallOrderListFragment.OrderChildClickListener) this.listener).fragment, "取消成功");
        MallOrderListFragment.requireRefreshList(((MallOrderListFragment.OrderChildClickListener) this.listener).fragment).refresh();
        return Unit.INSTANCE;
    }
}
