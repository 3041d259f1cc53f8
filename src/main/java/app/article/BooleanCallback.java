/*
 * Adapts a raw one-argument Kotlin function to Function1<Boolean, Unit>. Each call is forwarded to
 * the wrapped callback, and the adapter returns Unit.
 */
package app.article;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class BooleanCallback extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Boolean, Unit> {
   public final kotlin.jvm.functions.Function1 callback;

   public BooleanCallback(kotlin.jvm.functions.Function1 callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Unit invoke(Boolean value) {
      // Unboxing throws NullPointerException when invoked with null, before the callback runs.
      boolean booleanValue = value;
      this.callback.invoke(booleanValue);
      return Unit.INSTANCE;
   }
}
