/*
 * Binds each GoodsInfo row. It loads the image with setImage using the arguments 0, 0 and 12, and
 * sets the name, formatted price, activity text and sales text. It then hides the activity label
 * it has just filled. The host argument is passed in but not kept.
 */
package app.mine.task;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsInfo;

import app.api.AppExtensions;

import java.util.List;

public final class GoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

    public GoodsAdapter(IncomeAdapterHost host, int layoutId, List<GoodsInfo> data)
    {
        super(layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfo item)
    {
        AppExtensions.INSTANCE.setImage(helper, R.id.siv_goods_image, item.getImage(), 0, 0, 12);
        helper.setText(R.id.tv_goods_name, item.getStoreName())
            .setText(R.id.tv_goods_price, AppExtensions.INSTANCE.formatDecimal(item.getPrice()))
            .setText(R.id.tvActivation, "+" + item.getGiveActivity() + "活跃度")
            .setText(R.id.tvSell, "销量:" + item.getShowSell());
        // Hidden after its text is written, so the value is bound but not shown.
        helper.setVisible(R.id.tvActivation, false);
    }
}
