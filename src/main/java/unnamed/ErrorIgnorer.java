/*
 * Acts as a one-argument Kotlin function that takes a Throwable and returns null, dropping the
 * error. Kinds 0 and 1 do the same thing, and any other kind throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnorer extends Lambda implements Function1 {
    public static final ErrorIgnorer ERROR_HANDLER_A = new ErrorIgnorer(0);
    public static final ErrorIgnorer ERROR_HANDLER_B = new ErrorIgnorer(1);

    public final int kind;

    public ErrorIgnorer(int kind){
        super(1);
        this.kind=kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // A non-Throwable argument fails the cast, and a null one fails this check, both
                // before null is returned.
                Intrinsics.checkParameterIsNotNull((Throwable)obj, "it");
                return null;
            }
            case 1: {
                Intrinsics.checkParameterIsNotNull((Throwable)obj, "it");
                return null;
            }
            default:
                throw null;
        }
    }
}
