/*
 * Two shared Function1 instances that style a SpanTextBuilder. The kind fixed at construction
 * selects the branch in invoke. The chosen branch sets a size and applies bold, then hands the
 * builder back so calls can be chained. Callers pass one of the constants wherever a one-argument
 * function over the builder is expected.
 */
package unnamed;

import app.article.SpanTextBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 0 sets text size 12 and kind 1 sets size 20. Both then apply bold$default with the same
 * arguments. Other kinds throw NullPointerException.
 */
public final class BoldSizeFormatter extends Lambda implements Function1 {
    public static final BoldSizeFormatter SIZE_12_BOLD = new BoldSizeFormatter(0);
    public static final BoldSizeFormatter SIZE_20_BOLD = new BoldSizeFormatter(1);

    /**
     * Read on every invoke to pick the branch; only 0 and 1 have a branch.
     */
    public final int kind;

    public BoldSizeFormatter(int kind){
        // Arity 1 matches the single argument that Function1.invoke takes.
        super(1);
        this.kind=kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                SpanTextBuilder spanTextBuilder = (SpanTextBuilder)obj;
                // A null obj passes the cast but fails here with a NullPointerException naming s,
                // before size is called.
                Intrinsics.checkNotNullParameter(spanTextBuilder, "s");
                spanTextBuilder.size(12);
                SpanTextBuilder.bold$default(spanTextBuilder, 0, 0, 0, 7);
                // Returns the same builder it was given, changed in place.
                return spanTextBuilder;
            }
            case 1: {
                SpanTextBuilder spanTextBuilder2 = (SpanTextBuilder)obj;
                Intrinsics.checkNotNullParameter(spanTextBuilder2, "s");
                spanTextBuilder2.size(20);
                SpanTextBuilder.bold$default(spanTextBuilder2, 0, 0, 0, 7);
                return spanTextBuilder2;
            }
            default:
                throw null;
        }
    }
}
