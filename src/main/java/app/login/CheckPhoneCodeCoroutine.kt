/*
 * Logs in with the activity's phone and captcha code, following the same post, parse and branch
 * sequence as the password login but against the mobile login endpoint. The body is parsed into a
 * ZMResponse of WxLoginModel on Dispatchers.IO. Any throwable is folded into a code 110 response
 * with null data and a message picked by exception type. Success stores the token and then calls
 * onLoggedIn. Failure differs from the other login flows: it empties the et_code input on the
 * activity before showing the message.
 */
package app.login

import app.api.Api
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginNextActivity
import com.tallalia.lego.model.WxLoginModel
import com.tallalia.lego.view.PasswordInputEdt
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class CheckPhoneCodeCoroutine(
    private val activity: LoginNextActivity
) {

    suspend operator fun invoke() {
        val response = try {
            val params = mapOf(
                "phone" to activity.phone,
                "captcha" to activity.code
            )
            val url = "api/front/login/mobile"
            val body = Api.coroutinesPost(url, params)
            // Parsing is moved off the calling dispatcher, while the network call above is not.
            val result = withContext(Dispatchers.IO) {
                CheckPhoneCodeRequest(body)()
            }
            // 401: the stored token is no longer valid
            if (result.code == 401) {
                // A 401 clears only the stored token; the result is still returned and checked
                // below.
                Api.apiToken = ""
            }
            result
        } catch (e: Throwable) {
            e.printStackTrace()
            // Timeouts, HTTP or connection errors, and parse errors each get their own message;
            // cancellation gets an empty one.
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
            // The token is set in memory and persisted before onLoggedIn runs.
            Api.apiToken = response.data!!.token
            PayShareHelper.savePreference(activity, "token", response.data!!.token)
            LoginNextActivity.onLoggedIn(activity)
        } else {
            // The lookup can yield null if the layout has no et_code view, hence the safe call on
            // the next line.
            val codeInput = activity.findViewById<PasswordInputEdt>(R.id.et_code)
            codeInput?.run {
                text = ""
                // invalidate asks the view to redraw after its text has been emptied.
                invalidate()
            }
            activity.showToast(response.message)
        }
    }


    class CheckPhoneCodeRequest(private val body: ResponseBody) {
        /**
         * Delegates to ResponseBodyParser typed for WxLoginModel; the request argument is passed
         * in but not used by the nested class.
         */
        suspend operator fun invoke() = PhoneCodeModelTypeToken(this, body)(body)

        // Parses the response body into a ZMResponse of WxLoginModel.
        class PhoneCodeModelTypeToken(
            request: CheckPhoneCodeRequest,
            body: ResponseBody
        ) : ResponseBodyParser<WxLoginModel>(body)
    }
}
