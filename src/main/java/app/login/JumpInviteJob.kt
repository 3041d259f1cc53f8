/*
 * Posts to the same spread endpoint as inviteConfirm but with no body. On success it opens
 * MainActivity and closes this screen; otherwise it toasts the response message. A 401 code clears
 * Api.apiToken, and exceptions become a local ZMResponse with code 110.
 */
package app.login

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.MainActivity
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginInviteActivity
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginInviteActivity.jumpInvite() {
    val response = try {
        val url = ApiConstants.spread
        // Unlike inviteConfirm, no body is passed here, so no invite text is sent.
        val call = Api.coroutinesPost(url)
        withContext(Dispatchers.IO) {
            object : ResponseBodyParser<Any>(call){}.invoke(call)
        }.apply {
            // 401: the saved token is dropped
            if (code == 401) {
                Api.apiToken = ""
            }
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        val message = when (throwable) {
            is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is com.google.gson.JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<Any>(message, 110, null)
    }
    if (response.success) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and
        // finish() then removes this screen as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    } else {
        showToast(response.message)
    }
}
