/*
 * Asks the user to confirm receipt of an order, posts the take request and reports the outcome
 * through the activity or the fragment. takeOrder shows loading, sends the order id and parses the
 * reply on the IO dispatcher. It turns any thrown error into a ZMResponse with code 110, so
 * loading is dismissed on either path before the success callback or a toast. TakeOrderCoroutine
 * wraps the call as a suspend function object.
 */
package app.article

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
import kotlinx.coroutines.CancellationException
import java.net.ConnectException
import java.net.SocketTimeoutException
import androidx.fragment.app.FragmentManager
import retrofit2.HttpException

suspend fun takeOrder(fragmentManager: FragmentManager?, activity: BaseActivity?, fragment: BaseFragment<*>?, orderId: String, success: () -> Unit) {
    // Without a fragment manager no dialog can be shown, so the call ends with no feedback.
    val fm = fragmentManager ?: return

    if (!showConfirm(fm, "提示", "确定您已收到货物了吗？")) return

    // Elvis falls back to the fragment when the left side is null, for example when no activity is
    // given.
    activity?.showLoading() ?: fragment?.showLoading()

    val response = try {
            val map = mapOf(Pair("id", orderId))

            // Sent as a form, as cancel and delete are.
            val responseBody = Api.coroutinesPost("api/front/order/take", map, false)
            val response = TakeOrderRequestCoroutine.takeOrderRequest(responseBody)
            // A 401 clears the stored token, but the response still flows on so its message is
            // shown.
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
            // Error responses carry code 110, null data and the message chosen above; for example,
            // a SocketTimeoutException yields the timeout text. The code below handles them the
            // same way as a server reply.
            ZMResponse<JsonObject>(message, 110, null)
        }

        activity?.dismissLoading() ?: fragment?.dismissLoading()

        // The callback runs only on success; otherwise the reply's message is toasted.
        if (response.success) {
            success()
        } else {
            activity?.showToast(response.message) ?: fragment?.toast(response.message)
        }
}

/** The job Java launches: takeOrder with these arguments. */
class TakeOrderCoroutine(val fragmentManager: FragmentManager?, val activity: BaseActivity?, val fragment: BaseFragment<*>?, val orderId: String, val onSuccess: () -> Unit) : suspend () -> Unit {
    override suspend fun invoke() = takeOrder(fragmentManager, activity, fragment, orderId, onSuccess)
}
