package app.mine.task;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.viewholder.FansListAdapter;
import app.mall.viewholder.UserInfoViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.MyFansModel;
import d.d.a.Glide;
import d.d.a.RequestBuilder;
import d.d.a.l.u.DiskCacheStrategy;
import n.n.c.Intrinsics;

public final class FansAdapter extends FansListAdapter {
    public final MainAdapterFactory parent;

    @Override
    public int getItemCount() {
        return parent.activity.fans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfoViewHolder h = (UserInfoViewHolder) holder;
        Intrinsics.e(h, "holder");
        // getUser() may be null. Every read below checks for that and writes null text in that
        // case.
        MyFansModel info = parent.activity.fans.get(position).getUser();
        // A null level leaves the badge as the previous bind of this recycled holder left it.
        if ((info != null ? info.getServiceProviderLevel() : null) != null) {
            // "0" hides the badge (8 is View.GONE). Any other level shows it (0 is View.VISIBLE).
            if (Intrinsics.a(info != null ? info.getServiceProviderLevel() : null, "0")) {
                h.getVipBadge().setVisibility(8);
            } else {
                h.getVipBadge().setVisibility(0);
            }
        }

        // The icon is visible only when a number exists.
        if ((info != null ? info.getWechatNo() : null) != null) {
            h.getWechatIcon().setVisibility(0);

        } else {
            h.getWechatIcon().setVisibility(8);
        }

        RequestBuilder build = (RequestBuilder)
                Glide.h(parent.activity).m().k(R.mipmap.default_img).d(DiskCacheStrategy.a);
        build.A(info != null ? info.getAvatar() : null);
        build.y(h.getAvatar());
        h.getNickname().setText(info != null ? info.getNickname() : null);
        h.getPhone().setText(info != null ? info.getPhone() : null);
        h.getMonthConsumption().setText(info != null ? info.getMonthOrder() : null);
        h.getFansNum().setText(info != null ? info.getFansNum() : null);

        h.getInviteNum().setText(info != null ? info.getInviteNum() : null);
        h.getTotalIncome().setText(info != null ? info.getTotalProfit() : null);
        h.getTodayIncome().setText(info != null ? info.getTodayProfit() : null);
        h.getMonthIncome().setText(info != null ? info.getMoneyProfit() : null);
        // The team entry is always hidden in this list.
        h.getHisTeam().setVisibility(8);

        // Attached even when the icon is hidden or info is null. The listener checks for a number
        // itself.
        h.getWechatIcon().setOnClickListener(new FansWechatClickListener(this, info));
    }

    public FansAdapter(MainAdapterFactory parent) {
        this.parent = parent;
    }
}
