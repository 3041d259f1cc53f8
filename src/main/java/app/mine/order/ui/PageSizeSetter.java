package app.mine.order.ui;

import app.article.SpanTextBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import n.n.b.l_2;

public final class PageSizeSetter extends Lambda implements l_2<SpanTextBuilder, SpanTextBuilder> {
    public static final PageSizeSetter INSTANCE = new PageSizeSetter();

    public PageSizeSetter() {
        super(1);
    }

    @Override
    public Object h(Object o) {
        SpanTextBuilder span = (SpanTextBuilder) o;
        Intrinsics.e(span, "");
        span.size(20);
        return span;
    }
}
