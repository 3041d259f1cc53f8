package unnamed;

import n.n.b.l_2;
import n.n.c.h;
import n.n.c.i;

/**
 * Both kinds behave the same: the argument must be a Throwable, and null is returned, so the error
 * is discarded. Other kinds throw NullPointerException.
 */
public final class ErrorIgnorer extends i implements l_2 {
    public static final ErrorIgnorer ERROR_HANDLER_A = new ErrorIgnorer(0);
    public static final ErrorIgnorer ERROR_HANDLER_B = new ErrorIgnorer(1);

    public final int kind;

    public ErrorIgnorer(int kind){
        super(1);
        this.kind=kind;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0: {
                h.f((Throwable)obj, "it");
                return null;
            }
            case 1: {
                h.f((Throwable)obj, "it");
                return null;
            }
            default:
                throw null;
        }
    }
}
