/*
 * A suspending action that asks the server to create a pre-order for one product value. It then
 * opens the confirm screen with the returned order id. Any failure, in the request or in parsing,
 * becomes a response carrying a user message, so the flow always dismisses loading and then either
 * navigates or shows a toast.
 */
package app.goods.detail

import android.content.Intent
import app.api.Api
import app.api.showToast
import app.article.ResponseBodyParser
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mall.activity.ConfirmVipGoodsActivity
import com.tallalia.lego.mall.activity.GoodsDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Buy now: creates the pre-order for the product value and opens its confirm screen.
 */
class PreOrderCreate(private val activity: GoodsDetailActivity, private val productValueId: String) : suspend () -> Unit {

    override suspend fun invoke() {
        val result = try {
            val body = Api.coroutinesPost("api/front/order/pre/order", mapOf("productValueId" to productValueId))
            withContext(Dispatchers.IO) {
                // Parsing runs on the IO dispatcher. A 401 code in the parsed response clears the
                // stored api token.
                object : ResponseBodyParser<JsonObject>(body) {}.invoke(body)
            }.apply { if (code == 401) { Api.apiToken = "" } }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The exception type picks the message: HTTP errors and refused connections share one
            // text, timeouts and parse errors get their own, and cancellation gets an empty
            // message.
            val msg = when (e) {
                is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            ZMResponse<JsonObject>(msg, 110, null)
        }
        activity.dismissLoading()
        // Navigation needs both the success flag and an orderId in data. A successful response
        // without orderId still falls through to the toast.
        val orderId = result.data?.get("orderId")?.asString
        if (result.success && orderId != null) {
            activity.startActivity(Intent(activity, ConfirmVipGoodsActivity::class.java).putExtra("id", orderId))
        } else {
            activity.showToast(result.message)
        }
    }
}
