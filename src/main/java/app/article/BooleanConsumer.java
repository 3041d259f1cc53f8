package app.article;

import n.n.b.Function1;
import n.n.c.Intrinsics;

/**
 * Adapts a Function1 to the a(Object) callback and forwards each value as a Boolean.
 */
public final class BooleanConsumer<T> implements m.a.a.e.b {

    public final Function1 callback;

    @Override
    public void a(Object value) {
        // A value that is not a Boolean fails this cast.
        Boolean used = (Boolean) value;
        Function1 callback = this.callback;
        Intrinsics.d(used, "it");
        callback.invoke(used);
    }

    public BooleanConsumer(Function1 callback) {
        this.callback = callback;
    }
}
