/*
 * Asks the user to confirm deleting an order, then posts its id to the delete endpoint. It parses
 * the reply on the IO dispatcher and either runs onSuccess or toasts the reply's message. Every
 * Throwable from the request or parse, including cancellation, is turned into a failed response.
 * The loading indicator is therefore always dismissed once confirmation was given.
 */
package app.article

import androidx.fragment.app.FragmentManager
import app.api.Api
import app.mine.withdraw.showConfirm
import app.api.showToast
import app.api.toast
import app.base.BaseActivity
import app.base.BaseFragment
import app.imagepick.ConfirmDialog
import com.tallalia.lego.api.ZMResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class DeleteOrderJob(
    private val fragmentManager: FragmentManager?,
    private val activity: BaseActivity?,
    private val fragment: BaseFragment<*>?,
    private val orderId: String,
    private val onSuccess: () -> Unit,
) : suspend () -> Unit {
    class DeleteOrderResponseCall(
        response: ResponseBody,
    ) : ResponseBodyParser<JsonObject>(response)

    override suspend operator fun invoke() {
        /**
         * No fragment manager means no confirm dialog, so nothing happens.
         */
        if (fragmentManager == null) return
        val confirm =
            showConfirm(fragmentManager, "提示", "确定删除该订单么？")
        if (confirm.not()) return
        /**
         * The activity is preferred, and the fragment shows loading when that call yields null.
         */
        activity?.showLoading() ?: fragment?.showLoading()
        val response = try {
            val response =
                Api.coroutinesPost("api/front/order/del",
                    mapOf("id" to orderId), false)
            val data =
                withContext(Dispatchers.IO) { DeleteOrderResponseCall(response).parseBody(response) }
            // A 401 code resets Api.apiToken before the parsed response is used.
            if (data.code == 401) Api.apiToken = ""
            data
        } catch (e: Throwable) {
            e.printStackTrace()
            // A CancellationException also lands here and yields an empty message with code 110.
            ZMResponse<JsonObject>(when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }, 110, null)
        }
        activity?.dismissLoading() ?: fragment?.dismissLoading()
        if (response.success) {
            onSuccess()
        } else {
            // Failure toasts the message through the same activity-first fallback used for
            // loading.
            activity?.showToast(response.message) ?: fragment?.toast(response.message)
        }
    }
}
