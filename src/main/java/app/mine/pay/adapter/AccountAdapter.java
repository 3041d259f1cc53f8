/*
 * Binds each Account row in the selection list. It picks a logo from the account's type, shows the
 * account's name, and sets the row's circle to selected from the account's selected flag. The host
 * argument is passed in but not kept.
 */
package app.mine.pay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class AccountAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

    public AccountAdapter(Function0<?> host, int layoutResId,
                          List<Account> data)
    {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Account item)
    {
        // Types 1 and 2 get their own logos. Any other type, such as 0 or an unknown value, falls
        // back to the bank logo.
        int icon = R.mipmap.bank_pay;
        switch (item.type) {
            case 1:
                icon = R.mipmap.wechat_pay;
                break;
            case 2:
                icon = R.mipmap.ali_pay;

                break;
        }
        helper.setImageResource(R.id.logo, icon);
        helper.setText(R.id.name, item.name);
        helper.getView(R.id.circle).setSelected(item.selected);
    }
}
