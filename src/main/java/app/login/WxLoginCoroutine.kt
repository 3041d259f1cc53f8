/*
 * Runs WeChat login for LoginActivity in up to two server round trips. After the WeChat result is
 * checked, the open id goes to the existence check, and its regState chooses between handing off
 * to loginWithWxCoroutine and a second login request. Both requests share the same error handling:
 * a 401 code clears the stored token, and exceptions become a code 110 response that carries the
 * error text as its message. If the second response has the unregistered message, the registration
 * activity opens.
 */
package app.login

import android.content.Intent
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.login.WxLoginActivity
import com.tallalia.lego.model.LoginEvent
import com.tallalia.lego.model.WxLoginModel
import app.api.ApiService
import app.api.Api
import app.api.runInLifecycle
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

suspend fun LoginActivity.wxLogin() {
    val loginEvent: LoginEvent
    var wxName: String? = null
    loginEvent = PayShareHelper.loginWithWx()
    // Any id other than 2 counts as a failed WeChat login and stops here.
    if (loginEvent.id != 2) {
        this@wxLogin.showToast("微信登录失败")
        return
    }
    wxName = loginEvent.info?.nickName
    // A missing open id is sent as an empty string rather than stopping the flow.
    val wxOpenId = loginEvent.openId ?: ""

    // 第一次请求：检查微信是否已注册
    var response: ZMResponse<WxLoginModel>
    try {
        val responseBody = ApiService.api.postFormFields(
            "api/front/login/isExist",
            mapOf("wxOpenId" to wxOpenId)
        )
        response = withContext(Dispatchers.IO) {
            // Parsing runs on the IO dispatcher, off the caller's thread.
            object : ResponseBodyParser<WxLoginModel>(responseBody) {}.parseBody(responseBody)
        }
        if (response.code == 401) Api.apiToken = ""
    } catch (e: Throwable) {
        // Cancellation is rethrown, so the coroutine stops instead of showing an error toast.
        if (e is CancellationException) throw e
        e.printStackTrace()
        val errorMsg = when (e) {
            is HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        response = ZMResponse(errorMsg, 110, null)
    }

    if (!response.success) {
        this@wxLogin.showToast(response.message)
        return
    }

    // A null data, or a regState other than "1" or "0", ends the flow with no message.
    if (response.data?.regState == "1") {
        val oid = loginEvent.openId ?: ""
        runInLifecycle(this@wxLogin) { loginWithWxCoroutine(oid) }
    } else if (response.data?.regState == "0") {
        // 第二次请求：微信登录
        try {
            val responseBody = Api.coroutinesPost(
                "api/front/login/wx",
                mapOf("wxOpenId" to wxOpenId)
            )
            response = withContext(Dispatchers.IO) {
                object : ResponseBodyParser<WxLoginModel>(responseBody) {}.parseBody(responseBody)
            }
            if (response.code == 401) Api.apiToken = ""
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            val errorMsg = when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            response = ZMResponse(errorMsg, 110, null)
        }

        // Only this exact server message opens registration, which receives the nickname when
        // known and the open id.
        if (response.message == "微信号未注册，请走注册流程") {
            val intent = Intent(this@wxLogin, WxLoginActivity::class.java)
            if (wxName != null) intent.putExtra("wxName", wxName)
            intent.putExtra("wxOpenId", wxOpenId)
            startActivityForResult(intent, 111)
        } else {
            this@wxLogin.showToast(response.message)
        }
    }
}
