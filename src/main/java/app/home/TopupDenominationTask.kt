/*
 * Loads the top-up denominations for the activity's speed mode and fills its grid. The list is
 * emptied and redrawn first. The result is then either laid out with the first entry selected and
 * padded to six cells, or shown as a toast. Failures become a failed response, so one final check
 * handles both outcomes.
 */
package app.home

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.showToast
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.home.TopupActivity
import com.tallalia.lego.model.TopupModel
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class TopupDenominationTask(private val activity: TopupActivity) : suspend () -> Unit {
    override suspend fun invoke() = getTopupDenomination()

    suspend fun getTopupDenomination() {
        // The clear is required because the selection loop below indexes topupModels from zero and
        // assumes the list holds only the newly fetched entries.
        activity.topupModels.clear()
        activity.adapter.notifyDataSetChanged()

        val response = try {
            val url = ApiConstants.topupDenominationUrl
            // The activity's speed mode is sent as the type query parameter.
            val param = mapOf("type" to activity.speedMode)
            TopupDenominationRequest(
                    ApiService.api.getQuery(url, param)
            ).execute().also {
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
            ZMResponse(message, 110, null)
        }

        // Entries are applied only on success with non-null data; otherwise the response message
        // is toasted.
        response.data.takeIf { response.success && it != null }?.let {
            // The first entry becomes the default order and amount, matching the selection set
            // below.
            // An empty list leaves no order and no amount.
            activity.denominationId = it.getOrNull(0)?.id ?: ""
            activity.amount = it.getOrNull(0)?.sellPrice ?: ""

            activity.topupModels.addAll(it)
            // Only the fetched entries are flagged: index 0 is selected, and every real entry is
            // clickable.
            repeat(it.size) { i ->
                activity.topupModels[i].isSelect = i == 0
                activity.topupModels[i].isClickable = true
            }

            // Fill the grid up to six cells with placeholder entries
            if (it.size < 6) {
                repeat(6 - it.size) {
                    activity.topupModels.add(TopupModel("0", "0", "0", "", false, false, "0"))
                }
            }
            activity.adapter.notifyDataSetChanged()

        } ?: activity.showToast(response.message)
    }
}
