/*
 * Resolves one of nine TextViews of a UserInfoViewHolder on demand, selected by an index from 0 to
 * 8.
 */
package app.mall.viewholder;

import android.widget.TextView;

import com.tallalia.lego.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily resolves one of the user info holder's text views, chosen by index
public final class UserInfoTextLookup extends Lambda<TextView> implements Function0<TextView> {
   public final int index;
   /**
    * Held as Object and cast inside invoke, so the holder type is checked only when a field is
    * first read.
    */
   public final Object holder;

   @Override
   public final TextView invoke() {
      // The ids run in alphabetical order by index. UserInfoViewHolder passes each of 0 to 8 once,
      // for example 5 for nickname and 8 for totalIncome.
      switch (index) {
         case 0:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_fans_num);
         case 1:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_his_team);
         case 2:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_invite_num);
         case 3:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_month_consumption);
         case 4:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_month_income);
         case 5:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_nickname);
         case 6:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_phone);
         case 7:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_today_income);
         case 8:
            return (TextView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.tv_total_income);
         default:
            // An index outside 0 to 8 throws NullPointerException on first read, and the lazy
            // stays unset, so the next read throws again.
            throw null;
      }
   }

   public UserInfoTextLookup(int index, Object holder) {
      super(0);
      this.index = index;
      this.holder = holder;
   }
}
