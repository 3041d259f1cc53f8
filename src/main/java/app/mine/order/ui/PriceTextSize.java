/*
 * A reusable one-argument function that sets a span builder's size to 20 and returns the same
 * builder, for use as a styling lambda. INSTANCE is shared because the object holds no state.
 */
package app.mine.order.ui;

import app.article.SpanTextBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PriceTextSize extends Lambda<SpanTextBuilder> implements Function1<SpanTextBuilder, SpanTextBuilder> {
    public static final PriceTextSize INSTANCE = new PriceTextSize();

    public PriceTextSize() {
        // Passing 1 declares the lambda's arity as one argument.
        super(1);
    }

    @Override
    public SpanTextBuilder invoke(SpanTextBuilder span) {
        Intrinsics.checkNotNullParameter(span, "");
        span.size(20);
        return span;
    }
}
