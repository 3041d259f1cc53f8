/*
 * Handles the task row click: it loads task data within the fragment's view lifecycle when a token
 * is present, and otherwise opens the login screen.
 */
package app.mine.task

import android.content.Intent
import android.view.View
import app.api.Api
import app.api.runInViewLifecycle
import com.tallalia.lego.login.LoginActivity

class TaskClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (Api.apiToken.isNotEmpty()) {
            fragment.runInViewLifecycle {
                TaskDataCoroutine.load(fragment)
            }
        } else {
            // Started without a request code, so no result reaches MineFragment.onActivityResult;
            // if the fragment is detached, the click does nothing.
            fragment.activity?.let {
                fragment.startActivity(Intent(it, LoginActivity::class.java))
            }
        }
    }
}
