/*
 * Activity base that creates its view binding on the first getBinding() call and returns that same
 * instance afterwards.
 */
package app.base;

import java.util.Objects;

public abstract class LazyBindingActivity<T extends androidx.viewbinding.ViewBinding> extends BaseActivity {
    public T binding;

    public abstract T createBinding();

    public final T getBinding() {
        T current = this.binding;
        if (current == null) {
            this.binding = createBinding();
        }
        T result = this.binding;
        Objects.requireNonNull(result);
        return result;
    }
}
