package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.article.ImmersionBarWrapper;
import app.imagepick.LoadingDialogImpl;

import d.i.a.l_2;
import d.i.a.n_2;

import j.a.b1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Fragment base holding a subclass binding, a loading dialog and b1 jobs that are handed to
 * m.a.a.h.a.e in M.
 */
public abstract class BaseFragment<T extends l.y.a> extends Fragment {
    public T binding;
    // Looks up the ImmersionBar instance tied to this fragment
    public final n.b immersionBar = m.a.a.h.a.z(() -> {
        Fragment fragment = BaseFragment.this;
        l_2 manager = l_2.b.a;
        Objects.requireNonNull(manager);
        // Throws with a message when d() is null; l.n.b.c instances also need a non-null j0.
        Objects.requireNonNull(fragment.d(), "fragment.getActivity() is null");
        if (fragment instanceof l.n.b.c) {
            Objects.requireNonNull(((l.n.b.c) fragment).j0, "fragment.getDialog() is null");
        }
        // The tag is manager.e followed by this fragment's identity hash, so each fragment
        // instance gets its own holder.
        String tag = new StringBuilder().append(manager.e).append(System.identityHashCode(fragment)).toString();
        n_2 holder = manager.a(fragment.f(), tag);
        // Z is created on the first lookup and reused after that.
        if (holder.Z == null) {
            holder.Z = new d.i.a.h(fragment);
        }
        d.i.a.f bar = holder.Z.e;
        return new ImmersionBarWrapper(bar);
    });
    public final n.b loadingDialog = m.a.a.h.a.z(() -> {
        Fragment fragment = BaseFragment.this;
        Objects.requireNonNull(fragment);
        Context requireContext = fragment.k0();
        return new LoadingDialogImpl(requireContext, com.tallalia.lego.R.style.Theme_ProgressDialog);
    });
    public final ArrayList<b1> pendingJobs = new ArrayList<>();

    /**
     * Default-argument bridge. Bit 0 of i selects the default message and bit 1 forces cancelable
     * to true; for example, i = 3 uses both defaults.
     */
    public static void showLoading$default(BaseFragment baseFragment, String str, boolean z, int i, Object obj) {
        String str2;
        if ((i & 1) != 0) {
            str2 = "加载中...";
        } else {
            str2 = str;
        }
        if ((i & 2) != 0) {
            z = true;
        }
        Objects.requireNonNull(baseFragment);
        // While g() is non-null, the message and cancelable flags are updated even if the dialog
        // is not shown. It is shown only when not already showing and the activity exists and is
        // not finishing.
        if (baseFragment.g() != null) {
            baseFragment.getLoadingDialog().setCanceledOnTouchOutside(z);
            baseFragment.getLoadingDialog().setCancelable(z);
            baseFragment.getLoadingDialog().setMessage(str2);
            if (!baseFragment.getLoadingDialog().isShowing() && baseFragment.d() != null) {
                Activity activity = baseFragment.d();
                if (activity != null && !activity.isFinishing()) {
                    baseFragment.getLoadingDialog().show();
                }
            }
        }
    }

    public abstract T createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public final void dismissLoading() {
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    public final LoadingDialog getLoadingDialog() {
        return (LoadingDialog) this.loadingDialog.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        T createBinding = createBinding(layoutInflater, viewGroup, bundle);
        this.binding = createBinding;
        Objects.requireNonNull(createBinding);
        return createBinding.a();
    }

    @Override
    public void M() {
        try {
            // If any job throws, the loop stops silently and the list is not cleared.
            Iterator<b1> it = this.pendingJobs.iterator();
            while (it.hasNext()) {
                m.a.a.h.a.e(it.next(), null, 1, null);
            }
            this.pendingJobs.clear();
        } catch (Exception ignored) {
        }
        // G is set and onReleased runs even if the job loop failed.
        G = true;
        onReleased();
    }

    public void onReleased() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }
}
