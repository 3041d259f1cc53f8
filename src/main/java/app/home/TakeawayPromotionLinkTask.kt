/*
 * Fetches the promotion link for the takeaway screen and either stores it on the activity or shows
 * a toast. Any failure while fetching or parsing becomes a failed response that carries a message,
 * so both outcomes reach the same final check.
 */
package app.home

import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.home.TakeawayActivity
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * As a suspend function type, an instance can be passed wherever a suspending no-argument action
 * is expected.
 */
class TakeawayPromotionLinkTask(private val activity: TakeawayActivity) : suspend () -> Unit {
    override suspend fun invoke() = getPromotionLink()

    suspend fun getPromotionLink() {
        val response = try {
            val url = ApiConstants.promotionLinkUrl
            PromotionLinkRequest(Api.coroutinesGet(url)).execute().also {
                // Unauthorized: drop the stored token
                if (it.code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (it: Throwable) {
            it.printStackTrace()
            val message = when (it) {
                is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // This built failure response lets the single check below show the mapped message
            // without a separate error path.
            ZMResponse(message, 110, null)
        }

        // The link is stored only when the response succeeds with data; in every other case,
        // including a caught exception, the response message is toasted.
        response.data
            .takeIf { response.success && it != null }
            ?.let { activity.takeawayUrl = it.link }
            ?: activity.showToast(response.message)
    }
}
