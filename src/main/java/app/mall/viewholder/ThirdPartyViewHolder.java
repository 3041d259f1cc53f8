/*
 * Holds one third-party row, with lazily found views under the same ids that IncomeViewHolder
 * uses, so the row layout must define those ids. Each Lazy field wraps a findViewById on itemView
 * that runs on first access and is then cached. This holder exposes getters for the partner image,
 * the state and the over-time text, and the remaining views only through their public Lazy fields.
 */
package app.mall.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ThirdPartyViewHolder extends RecyclerView.ViewHolder {
   /**
    * In Kotlin's default synchronized mode, the lookup runs once on the first getValue; a missing
    * id caches null, and every later read returns that same null.
    */
   public final Lazy shapeImage = LazyKt.lazy(new Function0<ShapeableImageView>() {
      public final ShapeableImageView invoke() {
         return (ShapeableImageView)ThirdPartyViewHolder.this.itemView.findViewById(R.id.siv_img);
      }
   });
   public final Lazy partnerImage = LazyKt.lazy(new Function0<ImageView>() {
      public final ImageView invoke() {
         return (ImageView)ThirdPartyViewHolder.this.itemView.findViewById(R.id.iv_partner);
      }
   });
   public final Lazy timeView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)ThirdPartyViewHolder.this.itemView.findViewById(R.id.tv_income_time);
      }
   }));
   public final Lazy stateView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)ThirdPartyViewHolder.this.itemView.findViewById(R.id.tv_income_state);
      }
   }));
   public final Lazy titleView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)ThirdPartyViewHolder.this.itemView.findViewById(R.id.tv_income_title);
      }
   }));
   public final Lazy overTimeView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)ThirdPartyViewHolder.this.itemView.findViewById(R.id.tv_income_over_time);
      }
   }));
   public final Lazy orderNoView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)ThirdPartyViewHolder.this.itemView.findViewById(R.id.tv_income_order_no);
      }
   }));
   public final Lazy returnView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)ThirdPartyViewHolder.this.itemView.findViewById(R.id.tv_income_return);
      }
   }));
   /**
    * Assigned in the constructor instead of in a field initializer, yet still resolved only when
    * first read, like the other views.
    */
   public final Lazy returnLayout;

   /**
    * The cast to ImageView applies to whatever the lookup cached, so a mismatched view type throws
    * on the first call here.
    */
   public final ImageView getPartnerImage() {
      return (ImageView)this.partnerImage.getValue();
   }

   public final TextView getState() {
      return (TextView)this.stateView.getValue();
   }

   public final TextView getOverTime() {
      return (TextView)this.overTimeView.getValue();
   }

   public ThirdPartyViewHolder(@NotNull View view) {
      super(view);
      // Runs after super(view), so a null view is rejected by the RecyclerView.ViewHolder
      // constructor before this check.
      Intrinsics.checkNotNullParameter(view, "view");
      this.returnLayout = LazyKt.lazy((Function0)(new Function0<RelativeLayout>() {
         public final RelativeLayout invoke() {
            return (RelativeLayout)ThirdPartyViewHolder.this.itemView.findViewById(R.id.rl_income_return);
         }
      }));
   }
}
