package app.article

import app.api.Api
import app.api.coroutinesPost
import app.api.showToast
import app.api.toast
import app.base.BaseActivity
import app.base.BaseFragment
import app.imagepick.ConfirmDialog
import com.tallalia.lego.api.ZMResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import kotlinx.coroutines.CancellationException
import java.net.ConnectException
import java.net.SocketTimeoutException
import l.n.b.r_2
import retrofit2.HttpException

suspend fun takeOrder(fragmentManager: r_2?, activity: BaseActivity?, fragment: BaseFragment?, orderId: String, success: () -> Unit) {
    // Without a fragment manager nothing is shown and success is never called.
    val fm = fragmentManager ?: return

    // Stops silently when the user declines the confirmation.
    if (!ConfirmDialog.showConfirm(fm, message = "确定您已收到货物了吗？")) return

    activity?.showLoading() ?: fragment?.showLoading()

    val response = try {
            val map = mapOf(Pair("id", orderId))

            // The loader is already shown above, so the request must not show its own.
            val responseBody = Api.coroutinesPost("api/front/order/take", map, showLoading = false)
            val response = TakeOrderRequestCoroutine.takeOrderRequest(responseBody)
            if (response.code == 401) {
                Api.apiToken = ""
            }
            response
        } catch (e: Throwable) {
            e.printStackTrace()
            val message = when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // Every failure becomes a response with code 110 and no data; cancellation gives an
            // empty message.
            ZMResponse<JsonObject>(message, 110, null)
        }

        activity?.dismissLoading() ?: fragment?.dismissLoading()

        if (response.success) {
            success()
        } else {
            activity?.showToast(response.message) ?: fragment?.toast(response.message)
        }
}
