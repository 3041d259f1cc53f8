package app.mall.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.google.android.material.imageview.ShapeableImageView;

import n.Lazy;
import n.n.b.Function0;
import n.n.c.Lambda;

/**
 * Holds a user info row. Each view is found on the first getter call, then reused.
 */
public final class UserInfoViewHolder extends RecyclerView.ViewHolder {

    public final Lazy avatar;

    public final Lazy vipBadge;

    public final Lazy wechatIcon;

    public final Lazy nickname;

    public final Lazy phone;

    public final Lazy hisTeam;

    public final Lazy monthConsumption;

    public final Lazy fansNum;

    public final Lazy inviteNum;

    public final Lazy totalIncome;

    public final Lazy todayIncome;

    public final Lazy monthIncome;

    public final ImageView getVipBadge() {
        return (ImageView) this.vipBadge.getValue();
    }

    public final ImageView getWechatIcon() {
        return (ImageView) this.wechatIcon.getValue();
    }

    public final ShapeableImageView getAvatar() {
        return (ShapeableImageView) this.avatar.getValue();
    }

    public final TextView getFansNum() {
        return (TextView) this.fansNum.getValue();
    }

    public final TextView getHisTeam() {
        return (TextView) this.hisTeam.getValue();
    }

    public final TextView getInviteNum() {
        return (TextView) this.inviteNum.getValue();
    }

    public final TextView getMonthConsumption() {
        return (TextView) this.monthConsumption.getValue();
    }

    public final TextView getMonthIncome() {
        return (TextView) this.monthIncome.getValue();
    }

    public final TextView getNickname() {
        return (TextView) this.nickname.getValue();
    }

    public final TextView getPhone() {
        return (TextView) this.phone.getValue();
    }

    public final TextView getTodayIncome() {
        return (TextView) this.todayIncome.getValue();
    }

    public final TextView getTotalIncome() {
        return (TextView) this.totalIncome.getValue();
    }

    /**
     * Only itemView is kept here; no view lookup runs until a getter is called.
     */
    public UserInfoViewHolder(View view) {
        super(view);
        final class AvatarLookup extends Lambda implements Function0<ShapeableImageView> {
            @Override
            public ShapeableImageView invoke() {
                return (ShapeableImageView) UserInfoViewHolder.this.itemView.findViewById(R.id.siv_avatar);
            }

            AvatarLookup() {
                super(0);
            }
        }
        this.avatar = m.a.a.h.a.z(new AvatarLookup());
        // Each index must match a case in its lookup class, and the numbers do not follow field
        // order. For example, nickname is text index 5 and fansNum is 0.
        this.vipBadge = m.a.a.h.a.z(new UserInfoImageLookup(0, this));
        this.wechatIcon = m.a.a.h.a.z(new UserInfoImageLookup(1, this));
        // Text indexes 0 through 8 are each used exactly once.
        this.nickname = m.a.a.h.a.z(new UserInfoTextLookup(5, this));
        this.phone = m.a.a.h.a.z(new UserInfoTextLookup(6, this));
        this.hisTeam = m.a.a.h.a.z(new UserInfoTextLookup(1, this));
        this.monthConsumption = m.a.a.h.a.z(new UserInfoTextLookup(3, this));
        this.fansNum = m.a.a.h.a.z(new UserInfoTextLookup(0, this));
        this.inviteNum = m.a.a.h.a.z(new UserInfoTextLookup(2, this));
        this.totalIncome = m.a.a.h.a.z(new UserInfoTextLookup(8, this));
        this.todayIncome = m.a.a.h.a.z(new UserInfoTextLookup(7, this));
        this.monthIncome = m.a.a.h.a.z(new UserInfoTextLookup(4, this));
    }
}
