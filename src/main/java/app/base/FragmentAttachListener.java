/*
 * Callback that BaseDialogFragment's attach methods call on an implementing activity just before
 * dismissing.
 */
package app.base;

public interface FragmentAttachListener {
    void onAttached(BaseDialogFragment baseDialogFragment);
}
