/*
 * Resolves one ImageView of a UserInfoViewHolder on demand: index 0 gives iv_avatar_vip and 1
 * gives iv_fans_wechat.
 */
package app.mall.viewholder;

import android.widget.ImageView;

import com.tallalia.lego.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily resolves one of the user info holder's image views, chosen by index
public final class UserInfoImageLookup extends Lambda<ImageView> implements Function0<ImageView> {
   public final int index;
   /**
    * Cast to UserInfoViewHolder only when invoked, so a wrong holder fails on first read.
    */
   public final Object holder;

   @Override
   public final ImageView invoke() {
      switch (index) {
         case 0:
            return (ImageView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.iv_avatar_vip);
         case 1:
            return (ImageView) ((UserInfoViewHolder) holder).itemView.findViewById(R.id.iv_fans_wechat);
         default:
            // Any other index throws NullPointerException on first read.
            throw null;
      }
   }

   public UserInfoImageLookup(int index, Object holder) {
      super(0);
      this.index = index;
      this.holder = holder;
   }
}
