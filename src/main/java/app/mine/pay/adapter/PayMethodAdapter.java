/*
 * Binds each Account of a payment-method list: type 1 or 2 chooses the row's logo and name text,
 * and the circle view's selected state follows item.selected for every row.
 */
package app.mine.pay.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PayMethodAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {
    public PayMethodAdapter(Object factory, int layoutId, List<Account> accounts) {
        super(layoutId, accounts);
    }

    @Override
    public void convert(BaseViewHolder holder, Account item) {
        String label;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // 1 = WeChat Pay, 2 = Alipay
        int type = item.type;
        // Any type other than 1 and 2 sets neither the logo nor the name.
        if (type != 1) {
            if (type == 2) {
                holder.setImageResource(R.id.logo, R.mipmap.ali_pay);
                label = "支付宝支付";
                holder.setText(R.id.name, label);
            }
        } else {
            holder.setImageResource(R.id.logo, R.mipmap.wechat_pay);
            label = "微信支付";
            holder.setText(R.id.name, label);
        }
        // Runs for every type, so the selection marker is updated even for rows with an unknown
        // type.
        holder.getView(R.id.circle).setSelected(item.selected);
    }
}
