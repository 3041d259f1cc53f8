/*
 * Holds the views of an order detail screen. These are a title bar, a status image and status
 * text, tips, the user name and address, goods and info sections, and action texts. The
 * constructor stores all fourteen arguments in order into public final fields, and getRoot returns
 * the outer LinearLayout to set as content. No lookups happen here, so the caller must pass views
 * in exactly this order.
 */
package app.common.core.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_mall_order_detail, built by MallOrderDetailActivity's binding factory.
 */
public final class MallOrderDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout flActions;
    public final ImageView ivBigStatus;
    public final LinearLayout llGoodsInfo;
    public final LinearLayout llInfos;
    public final RelativeLayout rlTitle;
    public final TextView tvAction1;
    public final TextView tvAction2;
    public final ImageView tvLeft;
    public final TextView tvStatus;
    public final TextView tvTips;
    public final TextView tvTopAction;
    public final TextView tvUserAddress;
    public final TextView tvUserName;

    public MallOrderDetailBinding(LinearLayout rootView, LinearLayout flActions, ImageView ivBigStatus, LinearLayout llGoodsInfo,
                      LinearLayout llInfos, RelativeLayout rlTitle, TextView tvAction1, TextView tvAction2, ImageView tvLeft,
                      TextView tvStatus, TextView tvTips, TextView tvTopAction, TextView tvUserAddress, TextView tvUserName) {
        this.rootView = rootView;
        this.flActions = flActions;
        this.ivBigStatus = ivBigStatus;
        this.llGoodsInfo = llGoodsInfo;
        this.llInfos = llInfos;
        this.rlTitle = rlTitle;
        // tvAction1 and tvAction2 are adjacent TextView arguments, as are the trailing address and
        // name texts. Their order is all that keeps each pair apart.
        this.tvAction1 = tvAction1;
        this.tvAction2 = tvAction2;
        this.tvLeft = tvLeft;
        this.tvStatus = tvStatus;
        this.tvTips = tvTips;
        this.tvTopAction = tvTopAction;
        this.tvUserAddress = tvUserAddress;
        this.tvUserName = tvUserName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
