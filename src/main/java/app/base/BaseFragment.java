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

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Fragment base holding a subclass binding, a loading dialog and jobs that are cancelled in
 * onDestroyView.
 */
public abstract class BaseFragment<T extends androidx.viewbinding.ViewBinding> extends Fragment {
    public T binding;
    // Looks up the ImmersionBar instance tied to this fragment
    public final kotlin.Lazy<ImmersionBarWrapper> immersionBar = kotlin.LazyKt.lazy(() -> {
        // Looks up the ImmersionBar instance tied to this fragment; it is created on the first
        // lookup and reused after that.
        return new ImmersionBarWrapper(com.gyf.immersionbar.ImmersionBar.with(BaseFragment.this));
    });
    public final kotlin.Lazy<LoadingDialog> loadingDialog = kotlin.LazyKt.lazy(() -> {
        Fragment fragment = BaseFragment.this;
        Objects.requireNonNull(fragment);
        Context requireContext = fragment.requireContext();
        return new LoadingDialogImpl(requireContext, com.tallalia.lego.R.style.Theme_ProgressDialog);
    });
    public final ArrayList<Job> pendingJobs = new ArrayList<>();

    /**
     * Default-argument bridge. Bit 0 of mask selects the default message and bit 1 forces cancelable
     * to true; for example, mask = 3 uses both defaults.
     */
    public static void showLoading$default(BaseFragment baseFragment, String message, boolean cancelable, int mask, Object unused) {
        String text;
        if ((mask & 1) != 0) {
            text = "加载中...";
        } else {
            text = message;
        }
        if ((mask & 2) != 0) {
            cancelable = true;
        }
        Objects.requireNonNull(baseFragment);
        // While getContext() is non-null, the message and cancelable flags are updated even if the dialog
        // is not shown. It is shown only when not already showing and the activity exists and is
        // not finishing.
        if (baseFragment.getContext() != null) {
            baseFragment.getLoadingDialog().setCanceledOnTouchOutside(cancelable);
            baseFragment.getLoadingDialog().setCancelable(cancelable);
            baseFragment.getLoadingDialog().setMessage(text);
            if (!baseFragment.getLoadingDialog().isShowing() && baseFragment.getActivity() != null) {
                Activity activity = baseFragment.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    baseFragment.getLoadingDialog().show();
                }
            }
        }
    }

    public final void showLoading() {
        showLoading$default(this, null, false, 3, null);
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
        return createBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        try {
            // If any job throws, the loop stops silently and the list is not cleared.
            Iterator<Job> it = this.pendingJobs.iterator();
            while (it.hasNext()) {
                it.next().cancel(null);
            }
            this.pendingJobs.clear();
        } catch (Exception ignored) {
        }
        // onReleased runs even if the job loop failed.
        super.onDestroyView();
        onReleased();
    }

    public void onReleased() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }
}
