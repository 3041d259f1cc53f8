/*
 * Binds each fan entry from host.outer.fans into a UserInfoViewHolder. getItemCount reads the same
 * list, so positions stay in range only while that list is not changed without a notify. Each bind
 * resets the badge and WeChat icon visibility, loads the avatar with Glide scoped to host.outer,
 * fills the text fields and hides the team view. It also attaches a FansWechatCopyListener that
 * carries the bound fan.
 */
package app.mine.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.tallalia.lego.model.MyFansModel;

import app.mall.viewholder.FansListAdapter;
import app.mall.viewholder.UserInfoViewHolder;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

public final class FansPageAdapter extends FansListAdapter {

    public final FansAdapterHost host;

    public FansPageAdapter(FansAdapterHost host) {
        this.host = host;
    }

    @Override
    public int getItemCount()
    {
        // The count comes straight from the outer list, so that list must not change without the
        // adapter being notified.
        return this.host.outer.fans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        UserInfoViewHolder uholder = (UserInfoViewHolder)holder;
        Object item = this.host.outer.fans.get(position);
        // The cast assumes every element of fans is a MyFansModel.
        MyFansModel bean = (MyFansModel) item;
        // Hidden first, so a null level never keeps the badge of an earlier bind of this holder.
        uholder.getVipBadge().setVisibility(View.GONE);
        if (bean.getServiceProviderLevel() != null) {
            // A level of "0" hides the badge. Any other non-null value, such as "2", shows it.
            if (Intrinsics.areEqual(bean.getServiceProviderLevel(), "0")) {
                uholder.getVipBadge().setVisibility(View.GONE);
            } else {
                uholder.getVipBadge().setVisibility(View.VISIBLE);
            }
        }
        // Checked on every bind, so a recycled holder never keeps the icon of an earlier fan.
        if (bean.getWechatNo() != null) {
            uholder.getWechatIcon().setVisibility(View.VISIBLE);
        } else {
            uholder.getWechatIcon().setVisibility(View.GONE);
        }
        // Shows the placeholder while loading and caches both the source and the decoded bitmap on
        // disk.
        com.bumptech.glide.RequestBuilder bld = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(this.host.outer).asBitmap().placeholder(R.mipmap.default_img)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        bld.load(bean.getAvatar());
        bld.into(uholder.getAvatar());

        uholder.getNickname().setText(bean.getNickname());
        uholder.getPhone().setText(bean.getPhone());
        String monthstr = bean.getMonthOrder();
        uholder.getMonthConsumption().setText(monthstr);
        String fansnum = bean.getFansNum();
        uholder.getFansNum().setText(fansnum);
        String invitenum = bean.getInviteNum();
        uholder.getInviteNum().setText(invitenum);
        String totalincome = bean.getTotalProfit();
        uholder.getTotalIncome().setText(totalincome);
        String todayincome = bean.getTodayProfit();
        uholder.getTodayIncome().setText(todayincome);
        String monthincome = bean.getMoneyProfit();
        uholder.getMonthIncome().setText(monthincome);
        // Always hidden for fan rows.
        uholder.getHisTeam().setVisibility(View.GONE);
        // Replaced on every bind, so a click uses the fan now shown and not the one this holder
        // showed before.
        uholder.getWechatIcon().setOnClickListener(new FansWechatCopyListener(this, bean));
    }
}
