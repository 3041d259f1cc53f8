package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.imagepick.LoadingDialogImpl;

import java.util.Objects;
import java.util.UUID;

import androidx.fragment.app.FragmentManager;

/**
 * Dialog fragment base with its own loading dialog, created with the progress dialog theme.
 */
public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {
    public final kotlin.Lazy<LoadingDialog> loadingDialog = kotlin.LazyKt.lazy(() -> {
        Fragment fragment = BaseDialogFragment.this;
        Objects.requireNonNull(fragment);
        Context requireContext = fragment.requireContext();
        return new LoadingDialogImpl(requireContext, com.tallalia.lego.R.style.Theme_ProgressDialog);
    });

    {
        UUID.randomUUID().toString();
    }

    /**
     * Uses the same default rules as BaseFragment. For example, mask = 2 keeps message but forces the
     * dialog to be cancelable.
     */
    public static void showLoading$default(BaseDialogFragment baseDialogFragment, String message, boolean cancelable, int mask, Object unused) {
        String text;
        if ((mask & 1) != 0) {
            text = "加载中...";
        } else {
            text = message;
        }
        if ((mask & 2) != 0) {
            cancelable = true;
        }
        if (baseDialogFragment.getContext() != null) {
            baseDialogFragment.getLoadingDialog().setCanceledOnTouchOutside(cancelable);
            baseDialogFragment.getLoadingDialog().setCancelable(cancelable);
            baseDialogFragment.getLoadingDialog().setMessage(text);
            if (!baseDialogFragment.getLoadingDialog().isShowing() && baseDialogFragment.getActivity() != null) {
                Activity activity = baseDialogFragment.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    baseDialogFragment.getLoadingDialog().show();
                }
            }
        }
    }

    public final void showLoading() {
        showLoading$default(this, null, false, 3, null);
    }

    /**
     * The activity from requireActivity() is notified before the dialog is dismissed, but only if it
     * implements FragmentAttachListener. The two attach methods differ only in allowing state loss.
     */
    public void attachAndDismiss() {
        androidx.fragment.app.FragmentActivity requireActivity = requireActivity();
        if (requireActivity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) requireActivity).onAttached(this);
        }
        dismiss();
    }

    public void attachAndShow() {
        androidx.fragment.app.FragmentActivity requireActivity = requireActivity();
        if (requireActivity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) requireActivity).onAttached(this);
        }
        dismissAllowingStateLoss();
    }

    public final void dismissLoading() {
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    public final LoadingDialog getLoadingDialog() {
        return (LoadingDialog) this.loadingDialog.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style is set after super.onCreate, so it replaces whatever the superclass chose.
        setStyle(STYLE_NO_FRAME, com.tallalia.lego.R.style.BaseDialog);
    }

    @Override
    public void onDetach() {
        // The loading dialog belongs to this fragment, so it is dismissed before it detaches.
        dismissLoading();
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    public void releaseViews() {
    }

    public void showFragment(FragmentManager fragmentManager, String tag) {
        // Builds a new transaction on the given manager, adds this fragment with tag, then
        // commits it.
        fragmentManager.beginTransaction().add(this, tag).commit();
    }
}
