/*
 * Reloads the current user's info and, when the reply succeeds, posts it into a shared live data
 * holder. Failures are turned into a failed response and dropped, so observers keep the previous
 * value.
 */
package app.navigation

import androidx.lifecycle.MutableLiveData
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.article.PayShareHelper
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.MineModel
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshUserInfoCoroutine() {
    val result = try {
        val body = ApiService.api.getQuery(
            ApiConstants.userInfo, mapOf()
        )
        val resp = withContext(Dispatchers.IO) {
            val call = MineInfoCall(body)
            call.invoke(body)
        }
        // A 401 clears the stored token before the response is returned.
        if (resp.code == 401) {
            Api.apiToken = ""
        }
        resp
    } catch (e: Throwable) {
        // Cancellation is not rethrown here, so it ends as a failed result and nothing is posted.
        e.printStackTrace()
        val message = when (e) {
            is HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse(message, 110, null)
    }
    // postValue queues the update for the main thread, so this may run on any dispatcher.
    if (result.success) {
        (PayShareHelper.mineLiveData as MutableLiveData<MineModel>).postValue(result.data)
    }
}
