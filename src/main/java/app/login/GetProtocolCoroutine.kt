/*
 * Asks the user to accept the protocol through a dialog and, on acceptance, continues login. True
 * marks the checkbox image, then sets and saves the agreed flag. It then opens the first-login
 * screen or starts WeChat login, depending on loginType. False changes nothing.
 */
package app.login

import android.content.Intent
import android.widget.ImageView
import com.tallalia.lego.R
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.login.LoginFirstActivity
import app.api.runInLifecycle
import app.api.showToast
import app.article.PayShareHelper
import app.imagepick.ProtocolDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

suspend fun LoginActivity.getProtocolCoroutine() {
    val fm = supportFragmentManager
    // The dialog receives the continuation itself, so this call returns only when the dialog
    // resumes it with a Boolean. Cancelling the caller cancels the wait.
    val agreed = suspendCancellableCoroutine<Boolean> { cont ->
        val dialog = ProtocolDialog()
        dialog.callback = cont
        dialog.show(fm, "TradePwdDialog")
    }
    if (agreed) {
        Glide.with(this).asDrawable()
            .load(R.mipmap.check_icon_selected)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.check_icon_selected)
            .into(findViewById<ImageView>(R.id.iv_user_protocol))
        isAgreeProtocol = true
        PayShareHelper.savePreference(this@getProtocolCoroutine, "isAgreeProtocol", "1")
        // A loginType of "0" opens the first-login activity, and any other value takes the WeChat
        // path.
        if (loginType == "0") {
            startActivity(Intent(this@getProtocolCoroutine, LoginFirstActivity::class.java))
        } else {
            if (PayShareHelper.isWeChatInstalled(this@getProtocolCoroutine)) {
                runInLifecycle(this@getProtocolCoroutine) { wxLogin() }
            } else {
                this@getProtocolCoroutine.showToast("请先安装微信")
            }
        }
    }
}
