/*
 * Holds one income row and finds each of its views only when first asked. Each Lazy field wraps a
 * findViewById on itemView, runs once and caches the result. The lookups read itemView only on
 * first access, which comes after construction, so they always search the finished row view. Four
 * getters unwrap and cast their views, and the remaining views are reached through the public Lazy
 * fields.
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

public final class IncomeViewHolder extends RecyclerView.ViewHolder {
   /**
    * Kotlin's lazy defaults to synchronized mode, so the first getValue runs the lookup once and
    * later calls return the same view, or the same cached null if the id is absent from the
    * inflated layout.
    */
   public final Lazy shapeImage = LazyKt.lazy(new Function0<ShapeableImageView>() {
      public final ShapeableImageView invoke() {
         return (ShapeableImageView)IncomeViewHolder.this.itemView.findViewById(R.id.siv_img);
      }
   });
   public final Lazy partnerImage = LazyKt.lazy(new Function0<ImageView>() {
      public final ImageView invoke() {
         return (ImageView)IncomeViewHolder.this.itemView.findViewById(R.id.iv_partner);
      }
   });
   public final Lazy timeView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)IncomeViewHolder.this.itemView.findViewById(R.id.tv_income_time);
      }
   }));
   public final Lazy stateView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)IncomeViewHolder.this.itemView.findViewById(R.id.tv_income_state);
      }
   }));
   public final Lazy titleView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)IncomeViewHolder.this.itemView.findViewById(R.id.tv_income_title);
      }
   }));
   public final Lazy overTimeView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)IncomeViewHolder.this.itemView.findViewById(R.id.tv_income_over_time);
      }
   }));
   public final Lazy orderNoView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)IncomeViewHolder.this.itemView.findViewById(R.id.tv_income_order_no);
      }
   }));
   public final Lazy returnView = LazyKt.lazy((Function0)(new Function0<TextView>() {
      public final TextView invoke() {
         return (TextView)IncomeViewHolder.this.itemView.findViewById(R.id.tv_income_return);
      }
   }));
   /**
    * Unlike the other lazies, this one is assigned in the constructor, but it still defers the
    * search for its layout until it is first read.
    */
   public final Lazy returnLayout;

   /**
    * The cast happens on first access, so an id that names a different view type in the row layout
    * fails with ClassCastException then, not at construction.
    */
   public final ShapeableImageView getShapeImage() {
      return (ShapeableImageView)this.shapeImage.getValue();
   }

   public final TextView getState() {
      return (TextView)this.stateView.getValue();
   }

   public final TextView getOverTime() {
      return (TextView)this.overTimeView.getValue();
   }

   public final TextView getOrderNo() {
      return (TextView)this.orderNoView.getValue();
   }

   public IncomeViewHolder(@NotNull View view) {
      super(view);
      // This check runs after super(view), so a null view is rejected by the
      // RecyclerView.ViewHolder constructor before it gets here.
      Intrinsics.checkNotNullParameter(view, "view");
      this.returnLayout = LazyKt.lazy((Function0)(new Function0<RelativeLayout>() {
         public final RelativeLayout invoke() {
            return (RelativeLayout)IncomeViewHolder.this.itemView.findViewById(R.id.rl_income_return);
         }
      }));
   }
}
