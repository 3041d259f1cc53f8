/*
 * Lazily supplies the ViewModelStore of the fragment's host activity. A ViewModel looked up
 * through it is scoped to that activity, not to one fragment, and invoke throws if the fragment is
 * not yet attached.
 */
package app.zennevo;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreSupplier extends kotlin.jvm.internal.Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Fragment fragment;

    public ActivityViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public ViewModelStore invoke() {
        ComponentActivity activity = fragment.requireActivity();
        return activity.getViewModelStore();
    }
}
