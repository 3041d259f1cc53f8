/*
 * Picks a coroutine scope from whichever host is non-null and shows a loading indicator on a host
 * that is a BaseActivity or BaseFragment. It then launches openArticleCoroutine with the article
 * id, both hosts and the title. A plain AppCompatActivity or Fragment gets no indicator, but the
 * coroutine still runs. openFromActivity and openFromFragment fix one host and leave the other
 * null.
 */
package app.article

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.base.BaseFragment
import kotlinx.coroutines.launch

/**
 * Opens an article page after showing a loading indicator on whichever host was given.
 */
object PageLauncher {

    /**
     * When both hosts are present, the activity's lifecycle scope is used.
     */
    @JvmStatic
    fun openPage(articleId: Int, title: String, activity: AppCompatActivity?, fragment: Fragment?) {
        // When only a fragment is given, its own lifecycleScope is used, not the scope of its view
        // lifecycle.
        val scope = activity?.lifecycleScope ?: fragment?.lifecycleScope

        if (activity is BaseActivity) {
            // The defaults for both the message and the flag argument.
            activity.showLoading()
        }

        if (fragment is BaseFragment<*>) {
            fragment.showLoading()
        }

        // With neither host given, nothing is shown and nothing is launched.
        // Tied to the host's lifecycle scope, so the work is cancelled when that host is
        // destroyed.
        scope?.launch { openArticleCoroutine(articleId, activity, fragment, title) }
    }

    @JvmStatic
    fun openFromActivity(activity: AppCompatActivity, articleId: Int, title: String) =
        // The activity is the only host.
        openPage(articleId, title, activity, null)

    @JvmStatic
    fun openFromFragment(fragment: Fragment, articleId: Int, title: String) =
        openPage(articleId, title, null, fragment)
}
