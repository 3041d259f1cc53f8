/*
 * Sends the activity's captcha, new password and phone number to the password-reset endpoint and
 * parses the reply on the IO dispatcher. Any thrown error becomes a fallback response carrying a
 * user-facing message. The result is shown as a toast, and the activity closes only when the
 * response reports success.
 */
package app.login

import app.api.Api
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.ForgetLoginPswActivity
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

suspend fun resetPswCoroutine(activity: ForgetLoginPswActivity) {
    val uri = "api/front/login/pwd/reset"
    //编辑参数
    val params = mapOf(
        "captcha" to activity.code, //验证码
        "password" to activity.password, //密码
        "phone" to activity.phone    //手机号
    )
    //异步发送请求
    val response = try {
        val body = Api.coroutinesPost(uri,params)
        //在后台线程解析响应体
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<Any>(body) {}.parse(body)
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
        // Every caught Throwable, cancellation included, ends here as a response with code 110, so
        // the success check below runs for failures too.
        ZMResponse<Any>(msg, 110, null)
    }

    if (response.success){
        showToast(activity,"修改成功")
        activity.finish()
    }else{
        showToast(activity,response.message)
    }
}
