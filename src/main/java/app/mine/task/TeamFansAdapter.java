/*
 * Binds team fan rows from the host's fans list, in the same layout as FansAdapter. Unlike
 * FansAdapter, it binds nothing when a row has no user, and it wires two listeners: one on the
 * team entry and one on the WeChat icon. Both listeners get this adapter and the row's user.
 */
package app.mine.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.viewholder.UserInfoViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.MyFansModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Intrinsics;

public final class TeamFansAdapter extends app.mall.viewholder.FansListAdapter {
    public final FansAdapterHost host;

    @Override
    public int getItemCount() {
        // Counts every entry of host.fans, including those whose user is null. Those rows still
        // take space but get no data.
        return host.fans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfoViewHolder h = (UserInfoViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "holder");

        MyFansModel item = this.host.fans.get(position).getUser();
        // A null user skips the whole bind, so the holder keeps whatever an earlier bind set on
        // it.
        if (item != null) {
            // A null level leaves the badge untouched. "0" hides it, and any other value shows
            // it.
            if (item.getServiceProviderLevel() != null) {
                if (Intrinsics.areEqual(item.getServiceProviderLevel(), "0")) {
                    h.getVipBadge().setVisibility(View.GONE);
                } else {
                    h.getVipBadge().setVisibility(View.VISIBLE);
                }
            }

            // Any non-null number shows the icon. Null hides it.
            if (item.getWechatNo() != null) {
                h.getWechatIcon().setVisibility(View.VISIBLE);
            } else {
                h.getWechatIcon().setVisibility(View.GONE);
            }
            RequestBuilder build =
                    Glide.with(host.activity).asBitmap().placeholder(R.mipmap.default_img).diskCacheStrategy(DiskCacheStrategy.ALL);
            build.load(item.getAvatar());
            build.into(h.getAvatar());
            h.getNickname().setText(item.getNickname());
            h.getPhone().setText(item.getPhone());
            h.getMonthConsumption().setText(item.getMonthOrder());
            h.getFansNum().setText(item.getFansNum());

            h.getInviteNum().setText(item.getInviteNum());
            h.getTotalIncome().setText(item.getTotalProfit());
            h.getTodayIncome().setText(item.getTodayProfit());
            h.getMonthIncome().setText(item.getMoneyProfit());
            // The two FansClickListener instances share this adapter and item and differ only in
            // their first argument, 0 or 1.
            h.getHisTeam().setOnClickListener(new unnamed.FansClickListener(0, this, item));
            h.getWechatIcon().setOnClickListener(new unnamed.FansClickListener(1, this, item));

        }
    }

    /**
     * The host's fans list and activity must be set before the first bind.
     */
    public TeamFansAdapter(FansAdapterHost host) {
        this.host = host;
    }
}
