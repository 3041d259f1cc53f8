/*
 * Holds a user summary cell's avatar, two image views and nine text views as Kotlin lazies. Each
 * calls findViewById on the item view the first time its getter runs and returns the same object
 * afterward. The image views come from UserInfoImageLookup and the text views from
 * UserInfoTextLookup, each keyed by an index. The avatar has its own lookup because it is a
 * ShapeableImageView. The getters only cast the lazy value, so a view missing from the layout
 * yields null instead of an exception.
 */
package app.mall.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Resolves to a ShapeableImageView; read it through getAvatar instead of the raw Lazy.
     */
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

    /**
     * Resolved on the first call through UserInfoImageLookup index 0; repeated calls return the
     * cached view.
     */
    public final ImageView getVipBadge() {
        return (ImageView) this.vipBadge.getValue();
    }

    public final ImageView getWechatIcon() {
        return (ImageView) this.wechatIcon.getValue();
    }

    public final ShapeableImageView getAvatar() {
        return (ShapeableImageView) this.avatar.getValue();
    }

    /**
     * Each text getter follows one pattern: it casts the cached lazy value, and the lookup runs
     * only on the first call.
     */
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
     * Only stores the lazies; no findViewById runs here, so building a holder does no view
     * lookups.
     */
    public UserInfoViewHolder(View view) {
        super(view);
        final class AvatarLookup extends Lambda<ShapeableImageView> implements Function0<ShapeableImageView> {
            @Override
            public ShapeableImageView invoke() {
                return (ShapeableImageView) UserInfoViewHolder.this.itemView.findViewById(R.id.siv_avatar);
            }

            AvatarLookup() {
                super(0);
            }
        }
        // The order of these assignments does not matter, since none of them resolves a view until
        // it is read.
        this.avatar = kotlin.LazyKt.lazy(new AvatarLookup());
        // Image indices: 0 for vipBadge, 1 for wechatIcon.
        this.vipBadge = kotlin.LazyKt.lazy(new UserInfoImageLookup(0, this));
        this.wechatIcon = kotlin.LazyKt.lazy(new UserInfoImageLookup(1, this));
        // Text indices: nickname 5, phone 6, hisTeam 1, monthConsumption 3, fansNum 0, inviteNum
        // 2, totalIncome 8, todayIncome 7, monthIncome 4. Each of 0 to 8 is used once, so
        // reordering these lines is harmless, but changing a number swaps views.
        this.nickname = kotlin.LazyKt.lazy(new UserInfoTextLookup(5, this));
        this.phone = kotlin.LazyKt.lazy(new UserInfoTextLookup(6, this));
        this.hisTeam = kotlin.LazyKt.lazy(new UserInfoTextLookup(1, this));
        this.monthConsumption = kotlin.LazyKt.lazy(new UserInfoTextLookup(3, this));
        this.fansNum = kotlin.LazyKt.lazy(new UserInfoTextLookup(0, this));
        this.inviteNum = kotlin.LazyKt.lazy(new UserInfoTextLookup(2, this));
        this.totalIncome = kotlin.LazyKt.lazy(new UserInfoTextLookup(8, this));
        this.todayIncome = kotlin.LazyKt.lazy(new UserInfoTextLookup(7, this));
        this.monthIncome = kotlin.LazyKt.lazy(new UserInfoTextLookup(4, this));
    }
}
