/*
 * Saves an edited address for EditAddressActivity. It posts the params to the address-edit
 * endpoint and parses the reply on Dispatchers.IO with EditAddressRequest. Server replies and
 * thrown errors both end up as one ZMResponse<JsonElement>. A successful result closes the screen
 * with RESULT_OK, and anything else is shown as a toast.
 */
package app.mine.address

import android.app.Activity
import app.api.Api
import app.api.showToast
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.address.EditAddressActivity
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.HashMap
import java.util.concurrent.CancellationException

internal suspend fun EditAddressActivity.saveAddress(params: HashMap<String, Any>) {
    val result = try {

        val body = Api.coroutinesPost("api/front/address/edit", params)
        val response = withContext(Dispatchers.IO) {
            EditAddressRequest(body).parseBody(body)
        }
        // 401: the stored token is no longer accepted
        if (response.code == 401) Api.apiToken = ""
        response
    } catch (e: Throwable) {
        e.printStackTrace()
        // Every thrown error becomes a code-110 response with null data and a fixed message for
        // its exception type, so the single success check below covers failures too; cancellation
        // gets an empty message.
        ZMResponse<JsonElement>(when (e) {
            is HttpException -> "加载失败，请稍后重试"
            is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }, 110, null)
    }
    if (result.success) {
        setResult(Activity.RESULT_OK)
        finish()
    } else {
        showToast(result.message)
    }

}
