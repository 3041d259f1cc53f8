/*
 * Checks the sign status of one order from TaskActivity. It queries CHECK_SIGN with the order
 * number, parses the reply into a ZMResponse<SignResult> on Dispatchers.IO, and turns thrown
 * errors into a failed code-110 response. Success opens SignVideoActivity with the returned video
 * URL. Failure increments missedSignChecks, waits two seconds and hands back to
 * TaskActivity.startSignCheck.
 */
package app.mine.sign

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.sign.SignVideoActivity
import com.tallalia.lego.mine.sign.TaskActivity
import com.tallalia.lego.model.SignResult
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

internal suspend fun TaskActivity.checkSign(orderNo: String) {
    // Loading is dismissed only on the success path; the retry path leaves it showing.
    showLoading()
    val result = try {
        val response = ApiService.api.getQuery(ApiConstants.CHECK_SIGN, mapOf("orderNo" to orderNo))
        val body = withContext(Dispatchers.IO) {
            SignResultRequest(response).parseBody(response)
        }
        // 401: the stored token is no longer accepted
        if (body.code == 401) Api.apiToken = ""
        body
    } catch (e: Throwable) {
        e.printStackTrace()
        ZMResponse<SignResult>(when (e) {
            is HttpException -> "加载失败，请稍后重试"
            is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }, 110, null)
    }
    if (result.success) {
        // missedSignChecks counts consecutive unsuccessful checks and is cleared once one
        // succeeds.
        missedSignChecks = 0
        dismissLoading()
        // If data or video is null, Kotlin's nullable toString gives the text "null", so the extra
        // is never null.
        val url = result.data?.video.toString()
        // Request code 111 identifies this launch when its result returns to onActivityResult.
        startActivityForResult(Intent(this@checkSign, SignVideoActivity::class.java).putExtra("url", url), 111)
    } else {
        // not ready yet: wait and check again
        missedSignChecks++
        delay(2000L)
        TaskActivity.startSignCheck(this, orderNo)
    }
}
