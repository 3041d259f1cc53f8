/*
 * Deletes one address on the server by posting its id, parses the reply on the IO dispatcher into
 * a ZMResponse, and then drives the EditAddressActivity from that result. Any thrown error becomes
 * a failed ZMResponse whose message depends on the exception type, so one apply block handles both
 * outcomes. On every path the activity's loading indicator is dismissed.
 */
package app.mine.address

import android.app.Activity
import app.api.Api
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.address.EditAddressActivity
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class AddressDeleter(val activity: EditAddressActivity, val addressId: String) {

    suspend operator fun invoke() {
        try {
            val params = mapOf("id" to addressId)
            val body = Api.coroutinesPost("api/front/address/del", params)
            withContext(Dispatchers.IO) {
                // anonymous subclass keeps the generic type for parsing
                object : ResponseBodyParser<JsonElement>(body) {}.invoke(body)
            }.also {
                // A 401 reply clears the stored API token, but the response still flows on to the
                // apply block unchanged.
                if (it.code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Builds a failure response with code 110 and null data. A cancellation gets an empty
            // message.
            ZMResponse<JsonElement>(
                when (e) {
                    is HttpException, is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }, 110, null
            )
        }.apply {
            activity.dismissLoading()
            // On success the activity returns RESULT_OK and closes; otherwise it stays open and
            // shows the message as a toast.
            if (success) {
                activity.showToast("删除成功")
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                activity.showToast(message)
            }
        }
    }
}
