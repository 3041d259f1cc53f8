package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

/**
 * Dialog fragment whose view comes from a subclass binding.
 */
public abstract class BindingDialogFragment<T extends l.y.a> extends BaseDialogFragment {
    public T binding;

    public abstract T createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // createBinding must not return null; the view from its a() becomes this fragment's view.
        T createBinding = createBinding(layoutInflater, viewGroup, bundle);
        this.binding = createBinding;
        Objects.requireNonNull(createBinding);
        return createBinding.a();
    }

    @Override
    public void M() {
        super.M();
        releaseViews();
    }

    @Override
    public void releaseViews() {
    }
}
