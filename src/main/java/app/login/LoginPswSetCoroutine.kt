/*
 * Submits a new password for the activity's city and sends the user on based on the outcome. The
 * POST result is parsed off the main thread into a response. Any thrown error becomes a failed
 * response with a message and code 110, so the branch below always gets one object. Success opens
 * the invite screen or the main screen, and failure shows the message as a toast.
 */
package app.login

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.PayShareHelper
import com.tallalia.lego.MainActivity
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginInviteActivity
import com.tallalia.lego.login.LoginPswSetActivity
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

suspend fun loginPswSetCoroutine(activity: LoginPswSetActivity) {
    val response = try {
        val httpResponse = Api.coroutinesPost(
            ApiConstants.LOGIN_PSW_SET_URL,
            mapOf("cityId" to activity.cityId, "password" to activity.password)
        )
        val result = withContext(Dispatchers.IO) {
            // Parsing runs on the IO dispatcher so reading the body stream doesn't block the
            // caller's thread.
            PswSetParser(httpResponse).parseBody(httpResponse)
        }

        // A 401 code clears the stored token, but the result is still returned so its message is
        // shown.
        if (result.code == 401) {
            Api.apiToken = ""
        }
        result
    } catch (e: Throwable) {
        e.printStackTrace()
        // Each exception type picks a message for the user; cancellation maps to an empty message.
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


        // A null or empty treeId, or no live-data value at all, opens the invite screen and leaves
        // this activity on the stack.
        if (PayShareHelper.mineLiveData.value?.treeId.isNullOrEmpty()) {
            activity.startActivity(Intent(activity, LoginInviteActivity::class.java))
        } else {
            val intent = Intent(activity, MainActivity::class.java).apply {
                // 清除返回栈中该活动之上的活动
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            activity.startActivity(intent)
            // Finishing removes the password screen, so pressing back doesn't return to it.
            activity.finish()
        }
    } else {
        activity.showToast(response.message)
    }
}
