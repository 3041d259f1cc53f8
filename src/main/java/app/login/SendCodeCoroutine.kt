/*
 * Requests a verification code for the activity's phone number, parses the reply on the IO
 * dispatcher, and turns thrown errors into a fallback response with a readable message. On success
 * it shows a toast. If no countdown is running, it marks one as started and sends sixty one-second
 * ticks to a CountdownCallback on the main thread.
 */
package app.login

import app.api.Api
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.ForgetLoginPswActivity
import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

suspend fun sendCodeCoroutine(activity: ForgetLoginPswActivity) {
    val uri = "api/front/sendCode"
    //编辑参数
    val params = mapOf(
        "phone" to activity.phone    //手机号
    )
    //异步发送请求
    val response = try {
        val body = Api.coroutinesPost(uri,params,false,false)
        //在后台线程解析响应体
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<Any>(body) {}.invoke(body)
        }
        //401 时清空登录凭证
        if (result.code == 401) {
            Api.apiToken = ""
        }
        result
    }catch (e : Throwable){
        e.printStackTrace()
        val msg = when (e) {
            is HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<Any>(msg, 110, null)
    }

    if (response.success){
        showToast(activity,"验证码发送成功")
        // The countingDown flag stops a second successful send from starting a parallel countdown while
        // one is running.
        if (!activity.countingDown){
            activity.countingDown = true
            // intervalRange(1, 60, 1, 1, SECONDS) emits the values 1 through 60, the first after a
            // one-second delay and then one each second, so the countdown lasts about sixty
            // seconds.
            Observable.intervalRange(1,60,1,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountdownCallback(activity))

        }
    }else{
        // Failures are reported through activity.showToast with the message from either the parsed
        // reply or the catch block.
        activity.showToast(response.message)

    }
}
