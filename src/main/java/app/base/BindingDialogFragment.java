/*
 * Dialog fragment base that builds its view from a subclass-supplied view binding and keeps that
 * binding in a public field, while the frame style, loading dialog and dismiss helpers come from
 * BaseDialogFragment.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public abstract class BindingDialogFragment<T extends androidx.viewbinding.ViewBinding> extends BaseDialogFragment {
    public T binding;

    public abstract T createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // createBinding must not return null; the view from its getRoot() becomes this fragment's view.
        T createBinding = createBinding(layoutInflater, viewGroup, bundle);
        // The field is assigned before the null check, so a null result still overwrites any
        // earlier binding before the exception is thrown.
        this.binding = createBinding;
        Objects.requireNonNull(createBinding);
        return createBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    @Override
    public void releaseViews() {
    }
}
