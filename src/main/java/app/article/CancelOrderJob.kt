/*
 * Asks the user to confirm cancelling an order, then posts its id to the cancel endpoint and
 * parses the reply on the IO dispatcher. The job either runs onSuccess or toasts the reply's
 * message. As a suspend function object it must be invoked from a coroutine. Loading and toasts go
 * through whichever of activity or fragment is present.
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

class CancelOrderJob(
    private val fragmentManager: FragmentManager?,
    private val activity: BaseActivity?,
    private val fragment: BaseFragment<*>?,
    private val orderId: String,
    private val onSuccess: () -> Unit,
) : suspend () -> Unit {
    class CancelOrderResponseCall(
        response: ResponseBody,
    ) : ResponseBodyParser<JsonObject>(response)

    override suspend operator fun invoke() {
        /**
         * Without a fragment manager no confirm dialog can be shown, so the job does nothing.
         */
        if (fragmentManager == null) return
        val confirm =
            showConfirm(fragmentManager, "提示", "是否确定取消订单？")
        /**
         * Declining ends the job before any loading indicator or request.
         */
        if (confirm.not()) return
        /**
         * The fragment is used only when the activity call yields null, for example when activity
         * is null.
         */
        activity?.showLoading() ?: fragment?.showLoading()
        val response = try {
            val response =
                Api.coroutinesPost("api/front/order/cancel",
                    mapOf("id" to orderId), false)
            val data =
                withContext(Dispatchers.IO) { CancelOrderResponseCall(response).parseBody(response) }
            // A 401 code resets Api.apiToken, and the response is still returned for the success
            // check below.
            if (data.code == 401) Api.apiToken = ""
            data
        } catch (e: Throwable) {
            // Rethrowing lets coroutine cancellation propagate instead of being shown as an error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Other failures become a ZMResponse with a message chosen by exception type, code 110
            // and no data, so the same success branch handles them.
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
            activity?.showToast(response.message) ?: fragment?.toast(response.message)
        }
    }
}
