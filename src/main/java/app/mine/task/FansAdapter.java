/*
 * Binds each fan row of a list held by the host: the service-provider badge, the WeChat icon, the
 * avatar and the counters and income texts. Every value is read through a possibly null user, so a
 * row without a user still binds. A tap on the WeChat icon goes to FansWechatClickListener, which
 * reaches the dialog through this adapter's host.
 */
package app.mine.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.viewholder.FansListAdapter;
import app.mall.viewholder.UserInfoViewHolder;
import com.tallalia.lego.R;
import com.tallalia.lego.model.MyFansModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Intrinsics;

public final class FansAdapter extends FansListAdapter {
    /**
     * Supplies both the row list (fans) and the activity that Glide and the click listener's
     * dialog both use.
     */
    public final FansAdapterHost host;

    @Override
    public int getItemCount() {
        // The row count comes straight from host.fans, so the host must notify this adapter
        // whenever that list changes.
        return host.fans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfoViewHolder h = (UserInfoViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "holder");
        // getUser() may be null, and every read below is null-guarded. A null user gives empty
        // texts and a hidden badge and WeChat icon.
        MyFansModel info = host.fans.get(position).getUser();
        // A null level leaves the badge hidden, whatever an earlier bind of this holder showed.
        h.getVipBadge().setVisibility(View.GONE);
        if ((info != null ? info.getServiceProviderLevel() : null) != null) {
            // "0" hides the badge. Any other level shows it.
            if (Intrinsics.areEqual(info != null ? info.getServiceProviderLevel() : null, "0")) {
                h.getVipBadge().setVisibility(View.GONE);
            } else {
                h.getVipBadge().setVisibility(View.VISIBLE);
            }
        }

        // The icon shows whenever a number exists, even an empty string; only null hides it.
        if ((info != null ? info.getWechatNo() : null) != null) {
            h.getWechatIcon().setVisibility(View.VISIBLE);

        } else {
            h.getWechatIcon().setVisibility(View.GONE);
        }

        // The placeholder fills the avatar until the bitmap loads. DiskCacheStrategy.ALL caches
        // both the original and the resized image.
        RequestBuilder build =
                Glide.with(host.activity).asBitmap().placeholder(R.mipmap.default_img).diskCacheStrategy(DiskCacheStrategy.ALL);
        build.load(info != null ? info.getAvatar() : null);
        build.into(h.getAvatar());
        // A null text shows as empty in a TextView, so a missing field clears the previous row's
        // value.
        h.getNickname().setText(info != null ? info.getNickname() : null);
        h.getPhone().setText(info != null ? info.getPhone() : null);
        h.getMonthConsumption().setText(info != null ? info.getMonthOrder() : null);
        h.getFansNum().setText(info != null ? info.getFansNum() : null);

        h.getInviteNum().setText(info != null ? info.getInviteNum() : null);
        h.getTotalIncome().setText(info != null ? info.getTotalProfit() : null);
        h.getTodayIncome().setText(info != null ? info.getTodayProfit() : null);
        h.getMonthIncome().setText(info != null ? info.getMoneyProfit() : null);
        // The team entry is hidden on every row here, unlike in TeamFansAdapter, which gives it a
        // click listener.
        h.getHisTeam().setVisibility(View.GONE);

        // The listener is replaced on each bind, so it always holds this row's user. It rechecks
        // the WeChat number on tap.
        h.getWechatIcon().setOnClickListener(new FansWechatClickListener(this, info));
    }

    public FansAdapter(FansAdapterHost host) {
        this.host = host;
    }
}
