package app.article;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Function1 to the accept(Object) callback and forwards each value as a Boolean.
 */
public final class BooleanConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {

    public final Function1 callback;

    @Override
    public void accept(Object value) {
        // A value that is not a Boolean fails this cast.
        Boolean granted = (Boolean) value;
        Function1 callback = this.callback;
        Intrinsics.checkNotNullExpressionValue(granted, "it");
        callback.invoke(granted);
    }

    public BooleanConsumer(Function1 callback) {
        this.callback = callback;
    }
}
