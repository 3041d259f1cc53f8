/*
 * Asks the server to send a verification code to the phone held by the WeChat login page. On
 * success it opens the next login step with the phone and WeChat identity. The request and parse
 * are folded into one response value: server replies pass through, and any thrown error becomes a
 * response with code 110. A response without success shows its message as a toast.
 */
package app.login

import android.content.Intent
import app.api.Api
import app.api.showToast
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginNextActivity
import com.tallalia.lego.login.WxLoginActivity
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 发送验证码，成功后进入下一步登录页
 */
suspend fun sendWxRegisterCode(activity: WxLoginActivity) {
    val response = try {
        val httpResponse = Api.coroutinesPost(
            "api/front/sendCode",
            mapOf("phone" to activity.phone),
            false,
            false
        )
        // Body parsing runs on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            SendCodeParser(httpResponse).parseBody(httpResponse)
        }

        // 未授权时清空 token
        if (result.code == 401) {
            Api.apiToken = ""
        }
        result
    } catch (e: Throwable) {
        // Because cancellation is caught here as well, a cancelled request still runs the branch
        // below with the empty message.
        e.printStackTrace()
        // Any thrown error becomes code 110 instead of propagating, and cancellation maps to an
        // empty message.
        val msg = when (e) {
            is HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<Any>(msg, 110, null)
    }
    if (response.success) {
        val intent = Intent(activity, LoginNextActivity::class.java)
        // type is always "2". A key skipped below reads as null in the next page.
        val extras = listOf(
            "type" to "2",
            "phone" to activity.phone,
            "wxName" to activity.wxName,
            "wxOpenId" to activity.wxOpenId
        )
        for ((name, value) in extras) {
            // 空值不放入 Intent
            if (value != null) {
                intent.putExtra(name, value)
            }
        }
        // This page is not finished, so back returns to it.
        activity.startActivity(intent)
    } else {
        // message comes either from the server or from the mapping in the catch block.
        activity.showToast(response.message)
    }
}
