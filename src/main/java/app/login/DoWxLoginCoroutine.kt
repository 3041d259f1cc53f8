/*
 * Logs in with the activity's wxOpenId, posting it as the only parameter to the wx login endpoint
 * and parsing the reply into a ZMResponse of WxLoginModel on Dispatchers.IO. Any throwable,
 * including cancellation, becomes a code 110 response with null data and a message chosen by
 * exception type. The success check then either stores the token and calls onLoggedIn, or toasts
 * the response message.
 */
package app.login

import app.api.Api
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginNextActivity
import com.tallalia.lego.model.WxLoginModel
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class DoWxLoginCoroutine(private val activity: LoginNextActivity) {
    suspend operator fun invoke() {
        val response = try {
            val params = mapOf(
                "wxOpenId" to activity.wxOpenId
            )
            val url = "api/front/login/wx"
            // The request itself runs on the caller's dispatcher; only parsing switches to IO.
            val body = Api.coroutinesPost(url, params)
            val result = withContext(Dispatchers.IO) {
                DoWxLoginRequest(body)()
            }
            // 401: the stored token is no longer valid
            if (result.code == 401) {
                // Clearing the token on 401 does not end the flow; the result still reaches the
                // branch below.
                Api.apiToken = ""
            }
            result
        } catch (e: Throwable) {
            e.printStackTrace()
            ZMResponse<WxLoginModel>(
                when (e) {
                    is HttpException, is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }, 110, null
            )
        }
        if (response.success) {
            // The token is set in memory and saved under "token" before onLoggedIn runs.
            Api.apiToken = response.data!!.token
            // The token is saved under the same "token" key used by the password and captcha
            // logins, so every login path leaves it in one place.
            PayShareHelper.savePreference(activity, "token", response.data!!.token)
            LoginNextActivity.onLoggedIn(activity)
        } else {
            activity.showToast(response.message)
        }
    }

    class DoWxLoginRequest(private val body: ResponseBody) {
        /**
         * Parsing is handed to ResponseBodyParser for WxLoginModel, with the body passed to both
         * the constructor and the call.
         */
        suspend operator fun invoke() = DoWxLoginModelTypeToken(this, body)(body)

        // Parses the response body into a ZMResponse of WxLoginModel.
        class DoWxLoginModelTypeToken(
            request: DoWxLoginRequest,
            body: ResponseBody
        ) : ResponseBodyParser<WxLoginModel>(body)
    }
}
