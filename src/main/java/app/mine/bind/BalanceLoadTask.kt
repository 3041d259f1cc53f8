/*
 * Loads account info for the wallet screen and shows its balance. It shows a loading indicator,
 * fetches the account endpoint, and parses the body on the IO dispatcher through
 * BalanceResultCall. Any thrown error becomes a failure response, so dismissLoading runs on both
 * paths. A 401 code clears the stored API token, and any failure shows its message and closes the
 * activity.
 */
package app.mine.bind

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.formatDecimal
import app.api.showToast
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.ChunkWalletActivity
import com.tallalia.lego.model.AccountInfo
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class BalanceLoadTask(private val activity: ChunkWalletActivity) {

    suspend operator fun invoke() {
        activity.showLoading()
        val result = try {
            val responseBody = ApiService.api.getQuery(ApiConstants.ACCOUNT_INFO_URL, mapOf())
            withContext(Dispatchers.IO) {
                BalanceResultCall(responseBody).parseBody(responseBody)
            }.also { if (it.code == 401) Api.apiToken = "" }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // Code 110 with null data marks a failure built locally, and its message comes from
            // errorMessage.
            ZMResponse<AccountInfo>(errorMessage(ex), 110, null)
        }
        activity.dismissLoading()
        if (result.success) {
            val accountInfo = result.data
            // A successful response with null data shows a balance of 0.0.
            val balance = accountInfo?.balance ?: 0.0
            (activity.binding as app.binding.ActivityChunkWalletBinding).balanceTv.text = "¥" + balance.formatDecimal()
        } else {
            activity.showToast(result.message)
            activity.finish()
        }
    }

    /**
     * Maps exception types to the message shown in the toast; a cancellation yields an empty
     * message.
     */
    private fun errorMessage(ex: Throwable): String = when (ex) {
        is HttpException, is ConnectException -> "加载失败，请稍后重试"
        is SocketTimeoutException -> "网络连接超时"
        is JsonParseException -> "数据解析异常"
        is CancellationException -> ""
        else -> "加载失败，请稍后尝试"
    }
}
