/*
 * Posts the chosen agentLevel to the partner apply URL, parses the reply on the IO dispatcher, and
 * maps any thrown error to a code-110 response with a message picked by exception type. Whatever
 * the outcome, it then reloads the apply states within the activity's lifecycle and shows the
 * response message as a toast.
 */
package app.mine.task

import app.api.Api
import app.api.ApiConstants
import app.api.runInLifecycle
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.PartnerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class PartnerApplyCoroutine(private val activity: PartnerActivity, private val agentLevel: String) {
    suspend fun submit() {

        val result: ZMResponse<Any> = try {
            val body = Api.coroutinesPost(ApiConstants.partnerApplyUrl, mapOf("agentLevel" to agentLevel))
            val response: ZMResponse<Any> = withContext(Dispatchers.IO) {
                object : ResponseBodyParser<Any>(body) {}.parseBody(body)
            }
            // A 401 only clears the stored token; the response is still returned and its message
            // shown.
            if(response.code == 401){
                Api.apiToken = ""
            }
            response
        } catch (e: Throwable) {
            e.printStackTrace()
            // 请求失败时转换为错误提示
            val message = when (e) {
                is retrofit2.HttpException, is ConnectException -> "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                is SocketTimeoutException -> "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6"
                is com.google.gson.JsonParseException -> "\u6570\u636e\u89e3\u6790\u5f02\u5e38"
                is CancellationException -> ""
                else -> "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5"
            }
            ZMResponse(message, 110, null)
        }
        // Runs on success and failure alike, so the shown apply state refreshes even when the
        // submit failed.
        activity.runInLifecycle { ApplyStatesLoader(activity).load() }
        activity.showToast(result.message)
    }

}
