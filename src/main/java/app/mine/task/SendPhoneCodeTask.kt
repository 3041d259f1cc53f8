/*
 * Asks the server to send a verification code to the activity's phone, parsing the reply on the IO
 * dispatcher and mapping any thrown error to a failed ZMResponse. On success it toasts a
 * confirmation and starts a 60-second resend countdown on tvCode. On failure it toasts the
 * response message.
 */
package app.mine.task

import app.api.Api
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.ResetPhoneFirstActivity
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class SendPhoneCodeTask(private val activity: ResetPhoneFirstActivity) {

    private class SendCodeBodyParser(body: ResponseBody) : ResponseBodyParser<Any>(body)

    suspend fun run() {
        val res = try {
            val params = mapOf("phone" to activity.phone)
            val body = Api.coroutinesPost("api/front/sendCode", params, false, false)
            val parsed = withContext(Dispatchers.IO) {
                SendCodeBodyParser(body).parseBody(body)
            }
            parsed.apply {
                // A 401 code clears Api.apiToken, yet the response still reaches the success
                // check.
                if (code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            val errorMsg = when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            ZMResponse<Any>(errorMsg, 110, null)
        }
        if (res.success) {
            activity.showToast("验证码发送成功")
            // isLoading is set before the timer starts and cleared only on the last tick, so a
            // second successful send mid-countdown starts no second timer.
            if (!activity.isLoading) {
                activity.isLoading = true
                // counts from 1 to 60, one tick per second, handled on the main thread
                io.reactivex.Observable.intervalRange(1L, 60L, 1L, 1L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe {
                        // Ticks 1 to 59 show 60 minus the tick, so tick 1 shows 59s and tick 59
                        // shows 1s; tick 60 restores the plain label.
                        if (it < 60) {
                            activity.tvCode.text = "重新发送(${60 - it}s)"
                        } else {
                            activity.isLoading = false
                            activity.tvCode.text = "重新发送"
                        }
                    }
            }
        } else {
            activity.showToast(res.message)
        }
    }
}
