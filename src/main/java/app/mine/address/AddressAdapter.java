/*
 * Binds each AddressBean in the adapter's list to one row of the given layout, showing the name
 * with a masked phone, the formatted address and a default badge, and registers the edit view so
 * its taps reach the adapter's child-click listener.
 */
package app.mine.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.AddressBean;

import java.util.List;

import app.api.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressAdapter(Object factory, int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
        // Only tvEdit is registered, so a child-click listener set on this adapter fires for that
        // view alone.
        addChildClickViewIds(R.id.tvEdit);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AddressBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        String phone = item.getPhone();
        // The phone goes through maskPhone before display; a null phone leaves the name followed
        // by a single space. The default badge is hidden unless isDefault() is exactly true, so a
        // null flag counts as not default.
        holder.setText(R.id.tvName, item.getName() + ' ' + (phone != null ? AppExtensionsKt.maskPhone(phone) : ""))
                .setText(R.id.tvInfo, item.addressShow())
                .setGone(R.id.tvDefault, !Intrinsics.areEqual(item.isDefault(), true));
    }
}
