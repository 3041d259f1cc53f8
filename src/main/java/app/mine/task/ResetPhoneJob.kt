/*
 * Sends the new phone number and the entered captcha to change the account's phone, then returns
 * to the settings screen on success. Network and parse errors are caught and turned into a
 * code-110 response. That response lands in the else branch, so its message is shown as a toast.
 */
package app.mine.task

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.ResetPhoneNextActivity
import com.tallalia.lego.mine.SettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

suspend fun ResetPhoneNextActivity.resetPhone() {
    val response = try {
        // Both newPhone and enteredCode are read from the activity, so they must be filled in
        // before this runs.
        val body = Api.coroutinesPost(ApiConstants.updatePhoneUrl, mapOf("phone" to newPhone, "captcha" to enteredCode))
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
        showToast("修改成功")
        val intent = Intent(this, SettingActivity::class.java).putExtra("phone", newPhone)
        // If a SettingActivity already exists, activities above it are finished, so going back
        // leads to settings rather than this screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    } else {
        showToast(response.message)
    }
}
