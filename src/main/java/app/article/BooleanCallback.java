package app.article;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class BooleanCallback extends Lambda implements n.n.b.l_2<Boolean, Unit> {
   public final n.n.b.l_2 callback;

   public BooleanCallback(n.n.b.l_2 callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Unit h(Boolean value) {
      // Unboxing throws NullPointerException when value is null.
      boolean booleanValue = value;
      this.callback.h(booleanValue);
      return Unit.INSTANCE;
   }
}
