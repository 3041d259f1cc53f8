/*
 * Fetches the delivery record for the activity's order, parses the reply on Dispatchers.IO, and
 * fills the activity's header views and logistics list. Because the class is a suspending
 * no-argument function type, an instance can be passed wherever such a block is expected, and
 * invoke just runs load. Errors thrown by the request or parse step become a failed ZMResponse
 * with a message from errorMessage. The loading indicator is dismissed on both paths, and parsed
 * entries are appended to logisticsInfos before the adapter refreshes.
 */
package app.mine.order.ui

import app.api.Api
import app.api.loadImage
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.order.LogisticsActivity
import com.tallalia.lego.model.LogisticsInfo
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.JsonParseException
import app.json.getStringField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class LogisticsLoader(private val activity: LogisticsActivity) : suspend () -> Unit {

    override suspend fun invoke() = load()

    suspend fun load() {
        val response: ZMResponse<JsonObject> =
            try {
                val body = Api.coroutinesGet(
                    "api/front/order/express/${activity.orderId.value}",
                )
                // The response body is parsed off the caller's dispatcher
                val reply = withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<JsonObject>(body) {}.parseBody(body)
                }
                // A 401 reply clears the stored API token, but the reply is still returned and
                // handled below like any other.
                if (reply.code == 401) {
                    Api.apiToken = ""
                }
                reply
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any failure, cancellation included, becomes a response with code 110 and null
                // data, so control always reaches dismissLoading.
                ZMResponse(errorMessage(e), 110, null)
            }
        activity.dismissLoading()
        if (response.success) {
            val responseData = response.data
            var data =
                if (responseData == null) null else JsonObject()
            if (responseData != null && responseData.has("express")) {
                try {
                    // asJsonObject throws when express is not an object, and data then keeps the
                    // empty object.
                    data = responseData.get("express").asJsonObject
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val number = data?.getStringField("number")
            activity.getBinding().tvNumber.text =
                "快递单号:$number"

            val expName = data?.getStringField("expName")
            activity.getBinding().tvName.text = expName

            val logo = data?.getStringField("logo")
            activity.getBinding().ivLogo.loadImage(logo)

            var infos: List<LogisticsInfo>? = null
            if (data != null) {

                var list = JsonArray()
                if (data.has("list")) {
                    try {
                        // A non-array list value throws here, and the empty array is kept instead.
                        list = data.get("list").asJsonArray
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    // JsonTreeReader lets Gson read straight from the parsed tree without turning
                    // it back into a string; an empty array yields an empty list.
                    infos = Gson().fromJson(
                        JsonTreeReader(
                            list
                        ), LogisticsInfoListType().type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            infos?.let {
                // Entries are appended rather than replacing earlier ones, so a second load adds
                // to the existing list.
                activity.logisticsInfos.addAll(it)
            }
            (activity.adapter.value as LogisticsAdapter).notifyDataSetChanged()
        } else {
            // For a cancelled request the message is the empty string from errorMessage.
            activity.showToast(response.message)
        }

    }

    /**
     * Picks the user-facing text by exception type, checked in order; for example a
     * SocketTimeoutException gives the timeout text, and anything unmatched gets the generic
     * failure text.
     */
    private fun errorMessage(e: Throwable): String {
        return if (e is HttpException || e is ConnectException) {
            "加载失败，请稍后重试"
        } else if (e is SocketTimeoutException) {
            "网络连接超时"
        } else if (e is JsonParseException) {
            "数据解析异常"
        } else if (e is CancellationException) {
            ""
        } else {
            "加载失败，请稍后尝试"
        }
    }
}
