/*
 * Requests a verification code for the new phone number and, on success, starts a 60-second
 * countdown on the activity. Errors caught during the call become a code-110 response whose
 * message is shown as a toast. This error handling is the same as in the other phone-change steps.
 */
package app.mine.task

import app.api.Api
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.ResetPhoneNextActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

suspend fun ResetPhoneNextActivity.sendPhoneCode() {
    val response = try {
        val body = Api.coroutinesPost("api/front/sendCode", mapOf("phone" to newPhone), false, false)
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<Any>(body) {}.invoke(body)
        }
        // 401 时清空 token
        if (result.code == 401) {
            Api.apiToken = ""
        }
        result
    } catch (e: Throwable) {
        e.printStackTrace()
        val message = when (e) {
            is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is com.google.gson.JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<Any>(message, 110, null)
    }
    if (response.success) {
        showToast("验证码发送成功")
        // 开始手机号倒计时
        if (!loading) {
            loading = true
            // Emits 1 through 60, one value per second with the first after one second. Each value
            // is delivered on the main thread to a ResetPhoneNextCountdown built with this
            // activity.
            Observable.intervalRange(1L, 60L, 1, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResetPhoneNextCountdown<Long>(this))
        }
    } else {
        showToast(response.message)
    }
}
