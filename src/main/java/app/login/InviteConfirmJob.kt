/*
 * Sends the invite text typed on the invite screen to the spread endpoint. It then either opens
 * MainActivity and closes this screen, or shows the response message as a toast. The response is
 * parsed on Dispatchers.IO. Any exception is turned into a local ZMResponse with code 110 and no
 * data, so one success check covers both outcomes.
 */
package app.login

import android.content.Intent
import android.widget.EditText
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.MainActivity
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginInviteActivity
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginInviteActivity.inviteConfirm() {
    val response = try {
        val url = ApiConstants.spread
        // The field text is read once, when the request is built, so edits made after this point
        // do not change the request.
        val body = mapOf("spreadInfo" to findViewById<EditText>(R.id.et_login_invite).text.toString())
        val call = Api.coroutinesPost(url, body)
        withContext(Dispatchers.IO) {
            object : ResponseBodyParser<Any>(call){}.parseBody(call)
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
        // This response is built outside the apply block, so a thrown failure never clears
        // Api.apiToken.
        ZMResponse<Any>(message, 110, null)
    }
    if (response.success) {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    } else {
        showToast(response.message)
    }
}
