/*
 * Binds the user's WeChat account. It first runs a WeChat login, then posts the returned openId
 * and nickname to the bind endpoint. The reply is parsed on the IO dispatcher, and any thrown
 * error is folded into a code 110 response. Success reloads the account page inside the activity's
 * lifecycle, and failure shows the message as a toast.
 */
package app.mine.bind

import app.api.Api
import app.api.ApiConstants
import app.api.runInLifecycle
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.AccountActivity
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class BindWxTask(private val activity: AccountActivity) {

    /**
     * Only fixes the generic type to Boolean for parsing the bind reply.
     */
    private class BindWxDeferred(body: ResponseBody) : ResponseBodyParser<Boolean>(body)

    suspend fun run() {
        /**
         * Suspends until the WeChat login result arrives; id, openId and info are read from that
         * result.
         */
        val loginRes = PayShareHelper.loginWithWx()

        // event id 2 means the WeChat login succeeded
        if (loginRes.id != 2) {
            activity.showToast("微信登录失败")
            // This return comes before showLoading, so no spinner is left showing.
            return
        }
        /**
         * A missing openId or nickname is sent as an empty string rather than ending the bind.
         */
        val openId = loginRes.openId ?: ""
        val wxName = loginRes.info?.nickName ?: ""

        /**
         * The spinner is dismissed after the try/catch, so it closes on failure as well as
         * success.
         */
        activity.showLoading()
        val res = try {
            val body = mapOf(
                "wxName" to wxName,
                "wxOpenId" to openId
            ).let {
                Api.coroutinesPost(ApiConstants.BIND_WX, it)
            }
            val parsed = withContext(Dispatchers.IO) {
                BindWxDeferred(body).parseBody(body)
            }
            // apply returns parsed itself, after clearing the stored token on a 401.
            parsed.apply {
                if (code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            // Cancellation is caught too, with an empty message, so dismissLoading below still
            // runs for a cancelled bind.
            e.printStackTrace()
            val errorMsg = when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // Failures are turned into a response so the toast below shows their message.
            ZMResponse<Boolean>(errorMsg, 110, null)
        }
        activity.dismissLoading()
        if (res.success) {
            // After a successful bind, the account info is reloaded so both bind labels show the
            // new state.
            activity.runInLifecycle {
                LoadAccountCoroutine(activity).run()
            }
        } else {
            activity.showToast(res.message)
        }
    }
}
