/*
 * Posts the trade password to the bank-unbind endpoint and then either closes the confirm screen
 * with RESULT_OK or shows the reply's message as a toast. The reply is parsed on Dispatchers.IO.
 * Code 401 clears the stored token. Any throwable from the request or from parsing becomes a
 * ZMResponse with code 110 and a message chosen by exception type. Because the catch takes every
 * Throwable, dismissLoading runs after both the success path and the error path.
 */
package app.mine.bind

import android.app.Activity
import app.api.Api
import app.api.ApiConstants
import app.api.Api.coroutinesPost
import app.api.showToast
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.UnbindConfirmActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class UnbindBankTask(private val activity: UnbindConfirmActivity, private val password: String) {

    suspend fun run() {
        activity.showLoading()
        val response: ZMResponse<Boolean> = try {
            val params = mapOf("tradePwd" to password)
            val body = Api.coroutinesPost(ApiConstants.UNBIND_BANK, params)
            // Reading a ResponseBody is blocking I/O, so parsing is moved off the caller's
            // dispatcher.
            val result = withContext(Dispatchers.IO) {
                UnbindBankCall(body).parseBody(body)
            }
            // 401：清空 token
            if (result.code == 401) {
                Api.apiToken = ""
            }
            // The 401 result is still returned unchanged, so the branch below handles it like any
            // other reply.
            result
        } catch (e: Throwable) {
            e.printStackTrace()
            var msg = ""
            when (e) {
                is retrofit2.HttpException, is ConnectException -> {
                    msg = "加载失败，请稍后重试"
                }
                is SocketTimeoutException -> {
                    msg = "网络连接超时"
                }
                is com.google.gson.JsonParseException -> {
                    msg = "数据解析异常"
                }
                is CancellationException -> {
                }
                else -> {
                    msg = "加载失败，请稍后尝试"
                }
            }
            ZMResponse(msg, 110, null)
        }
        activity.dismissLoading()

        if (response.success) {
            // setResult must come before finish so the opener receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            activity.showToast(response.message)
        }
    }
}
