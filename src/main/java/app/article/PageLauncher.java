package app.article;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.base.BaseFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Opens an article page after showing a loading indicator on whichever host was given.
 */
public final class PageLauncher {

    public static final PageLauncher INSTANCE = new PageLauncher();

    /**
     * Mask bit 4 drops the activity argument and bit 8 drops the fragment argument. When both are
     * present, the activity's lifecycle scope is used.
     */
    public static void openPage$default(PageLauncher launcher, int archiveType, String postTitle, AppCompatActivity activity,
            Fragment fragment, int mask) {
        if ((mask & 4) != 0) {
            activity = null;
        }

        if ((mask & 8) != 0) {
            fragment = null;
        }

        LifecycleCoroutineScope scope;
        if (activity != null) {
            scope = LifecycleOwnerKt.getLifecycleScope(activity);
        } else if (fragment != null) {
            scope = LifecycleOwnerKt.getLifecycleScope(fragment);
        } else {
            scope = null;
        }

        if (activity instanceof BaseActivity) {
            // 3 selects the defaults for both the message and the flag argument.
            ((BaseActivity) activity).showLoading();
        }

        if (fragment instanceof BaseFragment) {
            BaseFragment.showLoading$default((BaseFragment) fragment, (String) null, false, 3, (Object) null);
        }

        // With neither host given, nothing is shown and nothing is launched.
        if (scope != null) {
            // Tied to the host's lifecycle scope, so the work is cancelled when that host is
            // destroyed.
            final AppCompatActivity act = activity;
            final Fragment fg = fragment;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> OpenArticleCoroutineKt.openArticleCoroutine(archiveType, act, fg, postTitle, c));
        }
    }

    public final void openFromActivity(AppCompatActivity activity, int archiveType, String postTitle) {
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(postTitle, "title");
        // Mask 8 drops the fragment argument, leaving the activity as the only host.
        openPage$default(this, archiveType, postTitle, activity, null, 8);
    }

    public final void openFromFragment(Fragment fragment, int archiveType, String postTitle) {
        Intrinsics.checkNotNullParameter(fragment, "fg");
        Intrinsics.checkNotNullParameter(postTitle, "title");
        openPage$default(this, archiveType, postTitle, null, fragment, 4);
    }
}
