/*
 * Fills one fans-order row per MallFansOrder: order number, creation time, title, status text and
 * colour, a resized product image, settle time, formatted income and a tag icon. Status and type
 * decide which views are visible and which background the income uses. MallFansOrderListFragment
 * builds this adapter lazily over its shared fansOrders list, so the rows follow whatever that
 * list holds.
 */
package app.mine.order.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.MallFansOrder;

import app.api.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class MallFansOrderAdapter extends BaseQuickAdapter<MallFansOrder, BaseViewHolder> {
    public MallFansOrderAdapter(MallFansOrderListFragment.FansAdapterFactory factory, int layoutResId, List<MallFansOrder> data) {
        super(layoutResId, data);
        // Both action views are registered for child clicks, so a listener set on the adapter
        // receives taps on either one.
        addChildClickViewIds(R.id.tvAction1, R.id.tvAction2);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MallFansOrder item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Integer status = item.getStatus();
        // Status 2 selects the gray income background; null or any other value selects red, so
        // status 1 gives red and status 2 gives gray.
        int backgroundRes = status == null || status != 2
                ? R.mipmap.shop_return_red_bg
                : R.mipmap.shop_return_gray_bg;
        holder
                .setText(R.id.tvOrderNo, new StringBuilder("").append(item.getOrderId()).toString())
                .setText(R.id.tvTime, item.getOrderCreateTime())
                .setText(R.id.tvName, item.getOrderTitle())
                .setText(R.id.tvStatus, item.getShowStatusStr())
                .setTextColorRes(R.id.tvStatus, item.getStatusTxtColor());
        // The image URL is resized to 600 by 600 through ossResizeUrl before loading into ivImage.
        AppExtensionsKt.setImage(holder, R.id.ivImage,
                AppExtensionsKt.ossResizeUrl(item.getImage(), 600, 600), 0, 0);
        // Settle time is visible only when status is exactly 1, and the tag icon only when type is
        // exactly 1; a null status or type hides the view. The income background chosen above is
        // applied here.
        holder.setText(R.id.tvSettleTime, "" + item.getSettleTime())
                .setGone(R.id.tvSettleTime, item.getStatus() == null || item.getStatus() != 1)
                .setText(R.id.tvIncome, AppExtensionsKt.formatDecimal(item.getIncome()) + "")
                .setBackgroundResource(R.id.tvIncome, backgroundRes)
                .setGone(R.id.ivPTag, item.getType() == null || item.getType() != 1);

    }
}
