/*
 * Binds each MallOrder to a row: order number, status text and colour, pay price with a yuan sign,
 * and two action buttons whose text, colour and background come from the order. It then rebuilds
 * the row's goods container by inflating one goods row per OrderInfo, filling the image, store
 * name and the order's creation time. Rows are built and added by hand, so the container is
 * cleared first on every bind. A goods layout that lacks any of the three expected views makes
 * binding throw a NullPointerException naming the first view not found.
 */
package app.mine.order.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.MallOrder;
import com.tallalia.lego.model.OrderInfo;
import com.google.android.material.imageview.ShapeableImageView;

import app.api.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class MallOrderAdapter extends BaseQuickAdapter<MallOrder, BaseViewHolder> {
    public MallOrderAdapter(MallOrderListFragment.OrderAdapterFactory fragment, int layoutResId, List<MallOrder> data) {
        super(layoutResId, data);
        // Both action views are registered, so the adapter's child-click listener gets taps on
        // either one.
        addChildClickViewIds(R.id.tvAction1, R.id.tvAction2);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MallOrder item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // The second action is hidden when showStatus is 0, but its text, colour and background
        // are still set.
        holder.setText(R.id.tvOrderNo, "" + item.getOrderId())
                .setText(R.id.tvStatus, item.getStatusStr())
                .setText(R.id.tvPayPrice, "¥" +
                        AppExtensionsKt.formatDecimal(item.getPayPrice()))
                .setTextColorRes(R.id.tvStatus, item.getStatusColor())
                .setGone(R.id.tvAction2, item.getShowStatus() == 0)
                .setText(R.id.tvAction1, item.getActionStr1())
                .setText(R.id.tvAction2, item.getActionStr2())
                .setTextColorRes(R.id.tvAction2, item.getAction2TxtColor())
                .setBackgroundResource(R.id.tvAction2, item.getAction2bgRes());

        // getViewOrNull gives null when the row layout has no llGoodsInfo, in which case no goods
        // rows are built.
        LinearLayout goodsInfo = holder.getViewOrNull(R.id.llGoodsInfo);
        if (goodsInfo != null) {
            // Views are recycled, so old goods rows are removed here; without this, rebinding
            // would append another set each time.
            goodsInfo.removeAllViews();
        }
        // A null list leaves the cleared container empty.
        List<OrderInfo> orderInfoList = item.getOrderInfoList();
        if (orderInfoList != null) {
            for (OrderInfo it : orderInfoList) {
                // The order's creation time, not the item's, is shown on every goods row; null
                // becomes an empty string.
                String createTime = item.getCreateTime();
                if (createTime == null) createTime = "";
                if (goodsInfo != null) {
                    final LayoutInflater inflater = LayoutInflater.from(getContext());
                    int resource = R.layout.item_list_order_goods_info;
                    final LinearLayout linearLayout = goodsInfo;
                    // The container is passed for layout parameters only; the row is added at the
                    // end, after all its views are filled.
                    final View goodsRow = inflater.inflate(resource, linearLayout, false);
                    // id of the view being looked up, reported if it is missing
                    int missingId = R.id.ivImage;
                    // Each successful lookup advances missingId to the next view, so the throw
                    // below names the first view not found. For example, a row with ivImage and
                    // tvName but no tvTime reports tvTime.
                    final ShapeableImageView imageView = (ShapeableImageView) goodsRow.findViewById(R.id.ivImage);
                    if (imageView != null) {
                        missingId = R.id.tvName;
                        final TextView textView = (TextView) goodsRow.findViewById(R.id.tvName);
                        if (textView != null) {
                            missingId = R.id.tvTime;
                            final TextView textView2 = (TextView) goodsRow.findViewById(R.id.tvTime);
                            if (textView2 != null) {
                                // The row's root is cast to RelativeLayout; a goods layout with
                                // another root type would throw ClassCastException.
                                final RelativeLayout goodsRoot = (RelativeLayout)goodsRow;
                                ShapeableImageView ivImage = imageView;
                                // The image URL is resized to 600 by 600 through ossResizeUrl
                                // before loading.
                                AppExtensionsKt.loadImage(ivImage, AppExtensionsKt.ossResizeUrl(it.getImage(), 600, 600));
                                TextView tvName = textView;
                                Intrinsics.checkNotNullExpressionValue(tvName, "viewVb.tvName");
                                tvName.setText(it.getStoreName());
                                TextView tvTime = textView2;
                                Intrinsics.checkNotNullExpressionValue(tvTime, "viewVb.tvTime");
                                tvTime.setText(createTime);
                                linearLayout.addView((View) goodsRoot);
                                // Skips the throw below once all three views were found and the
                                // row was added.
                                continue;
                            }
                        }
                    }
                    // getResourceName returns the full package, type and entry name, so the
                    // message identifies the missing view's ID.
                    String resourceName = goodsRow.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }

            }
        }

    }
}
