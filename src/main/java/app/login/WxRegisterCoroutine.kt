/*
 * Registers a phone number with a captcha and a WeChat name and openId, all read from the activity
 * when the call is made. It uses the same runCatching pattern as the user-info call: a thrown
 * error becomes a code-110 ZMResponse, and a 401 clears the token. On success the returned token
 * is stored in memory and in preferences before loginSuccess continues the flow. On failure the
 * code input is cleared and the message is shown.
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
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注册
 * @receiver LoginNextActivity
 */
internal suspend fun LoginNextActivity.doWxRegister() {
    runCatching {
        val param = mapOf("phone" to phone, "captcha" to code, "wxName" to wxName, "wxOpenId" to wxOpenId)
        val body = Api.coroutinesPost("api/front/login/regWx", param)
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<WxLoginModel?>(body) {}.parseBody(body)
        }
        if (result.code == 401) {
            Api.apiToken = ""   /// 未登陆清空保存的token
        }
        result
    }.getOrElse {
        it.printStackTrace()
        ZMResponse<WxLoginModel?>(when (it) {
            is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException   -> "网络连接超时"
            is com.google.gson.JsonParseException                  -> "数据解析异常"
            is CancellationException    -> ""
            else                        -> "加载失败，请稍后尝试"
        }, 110, null)
    }.also {
        // On success, data is assumed non-null through the !! below.
        if (it.getSuccess()) {
            // The new token is kept like the other logins before the user info is loaded.
            Api.apiToken = it.data!!.token
            PayShareHelper.savePreference(this, "token", it.data!!.token)
            loginSuccess(this)
        } else {
            // Clearing the field means a new captcha must be typed before retrying. The safe call
            // skips this step if the view is not found.
            findViewById<PasswordInputEdt>(R.id.et_code)?.text = ""
            showToast(it.message)
        }
    }
}
