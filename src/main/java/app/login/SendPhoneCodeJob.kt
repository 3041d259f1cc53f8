/*
 * Requests a verification code for phoneNumber from api/front/sendCode. On success it opens
 * LoginNextActivity with the phone and a type extra. Parsing runs on Dispatchers.IO, a 401 code
 * clears Api.apiToken, and thrown errors become a local ZMResponse with code 110 whose message is
 * toasted.
 */
package app.login

import android.content.Intent
import app.api.Api
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginFirstActivity
import com.tallalia.lego.login.LoginNextActivity
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginFirstActivity.sendPhoneCode() {
    val response = try {
        val url = "api/front/sendCode"
        val body = mapOf("phone" to phoneNumber)
        val call = Api.coroutinesPost(url, body, false, false)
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
        // Each exception type picks its own user-facing toast text, and cancellation gets a
        // separate one.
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
        val intent = Intent(this, LoginNextActivity::class.java)
        intent.putExtra("type", "0")
        intent.putExtra("phone", phoneNumber)
        // This screen is not finished, so pressing back returns here with phoneNumber still set.
        startActivity(intent)
    } else {
        showToast(response.message)
    }
}
