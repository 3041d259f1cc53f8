/*
 * Binds each goods entry in a grid to its cell. It loads the image, then sets the name, the
 * formatted price, the activity bonus with a leading plus sign and a fixed suffix, and the sales
 * count after a fixed label.
 */
package app.mall.goods;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsInfo;

import app.api.AppExtensionsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public final class GoodsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        // Every data element must be a GoodsInfo; anything else fails this cast.
        GoodsInfo item = (GoodsInfo) o;
        AppExtensionsKt.setImage(holder, R.id.siv_goods_image, item.getImage(), 0, 0);
        holder.setText(R.id.tv_goods_name, item.getStoreName())
                .setText(R.id.tv_goods_price, AppExtensionsKt.formatDecimal(item.getPrice()))
                .setText(R.id.tvActivation, "+" + item.getGiveActivity() + "活跃度")
                .setText(R.id.tvSell, new StringBuilder("销量:").append(item.getShowSell()).toString());
    }

    public GoodsAdapter(Object mall, int layoutResId, List data) {
        super(layoutResId, data);
        // Registers tvVipRights so that taps on it reach the adapter's item-child click listener.
        this.addChildClickViewIds(R.id.tvVipRights);
    }
}
