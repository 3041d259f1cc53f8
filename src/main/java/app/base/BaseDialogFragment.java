package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.imagepick.LoadingDialogImpl;

import java.util.Objects;
import java.util.UUID;

import l.n.b.r_2;

/**
 * Dialog fragment base with its own loading dialog, created with the progress dialog theme.
 */
public abstract class BaseDialogFragment extends l.n.b.c {
    public final n.b loadingDialog = m.a.a.h.a.z(() -> {
        Fragment fragment = BaseDialogFragment.this;
        Objects.requireNonNull(fragment);
        Context requireContext = fragment.k0();
        return new LoadingDialogImpl(requireContext, com.tallalia.lego.R.style.Theme_ProgressDialog);
    });

    {
        UUID.randomUUID().toString();
    }

    /**
     * Uses the same default rules as BaseFragment. For example, i = 2 keeps str but forces the
     * dialog to be cancelable.
     */
    public static void showLoading$default(BaseDialogFragment baseDialogFragment, String str, boolean z, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "加载中...";
        } else {
            str2 = str;
        }
        if ((i & 2) != 0) {
            z = true;
        }
        if (baseDialogFragment.g() != null) {
            baseDialogFragment.getLoadingDialog().setCanceledOnTouchOutside(z);
            baseDialogFragment.getLoadingDialog().setCancelable(z);
            baseDialogFragment.getLoadingDialog().setMessage(str2);
            if (!baseDialogFragment.getLoadingDialog().isShowing() && baseDialogFragment.d() != null) {
                Activity activity = baseDialogFragment.d();
                if (activity != null && !activity.isFinishing()) {
                    baseDialogFragment.getLoadingDialog().show();
                }
            }
        }
    }

    /**
     * The activity from j0() is notified before v0 runs, but only if it implements
     * FragmentAttachListener. The two attach methods differ only in the first argument to v0.
     */
    public void attachAndDismiss() {
        l.n.b.e requireActivity = j0();
        if (requireActivity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) requireActivity).onAttached(this);
        }
        v0(false, false);
    }

    public void attachAndShow() {
        l.n.b.e requireActivity = j0();
        if (requireActivity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) requireActivity).onAttached(this);
        }
        v0(true, false);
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
    public void H(Bundle bundle) {
        super.H(bundle);
        // d0 and e0 are set after super.H, so they replace whatever the superclass chose.
        this.d0 = 2;
        this.e0 = android.R.style.Theme_Panel;
        this.e0 = com.tallalia.lego.R.style.BaseDialog;
    }

    @Override
    public void N() {
        // The loading dialog belongs to this fragment, so it is dismissed before G is set.
        dismissLoading();
        this.G = true;
        if (!this.m0 && !this.l0_2) {
            this.l0_2 = true;
        }
    }

    @Override
    public void M() {
        super.M();
        releaseViews();
    }

    public void releaseViews() {
    }

    public void showFragment(r_2 fragmentManager, String str) {
        // Builds a new transaction on the given manager, passes this fragment with tag str to g,
        // then runs e.
        l.n.b.a transaction = new l.n.b.a(fragmentManager);
        transaction.g(0, this, str, 1);
        transaction.e();
    }
}
