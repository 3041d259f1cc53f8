/*
 * Loads the user's account info and fills an AccountActivity with it: loading is shown, the body
 * is fetched and parsed on the IO dispatcher, and any error except cancellation becomes a failed
 * ZMResponse. On success the WeChat and bank-card entries are each stored with a bound label or
 * cleared with an unbound label. On failure the message is toasted.
 */
package app.mine.bind

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.isNotEmpty
import app.api.showToast
import app.api.takeLast
import app.article.ResponseBodyParser
import app.mine.pay.adapter.Account
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.AccountActivity
import com.tallalia.lego.model.AccountInfo
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class LoadAccountCoroutine(private val activity: AccountActivity) {

    /**
     * Adds nothing to ResponseBodyParser; it only fixes the parsed type to AccountInfo.
     */
    private class AccountLoadDeferred(body: ResponseBody) : ResponseBodyParser<AccountInfo>(body)

    suspend fun run() {
        activity.showLoading()
        /**
         * The try expression always yields one ZMResponse, so the code after it handles replies
         * and errors through the same success check.
         */
        val res = try {
            val body = ApiService.api
                .getQuery(ApiConstants.ACCOUNT_INFO, emptyMap())
            // Only parsing is moved to IO, and the result comes back to the caller's context for
            // the view updates below.
            val parsed = withContext(Dispatchers.IO) {
                AccountLoadDeferred(body).parseBody(body)
            }
            parsed.apply {
                // A 401 code clears Api.apiToken, but the response is still passed on and its
                // success and message decide what follows.
                if (code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown before mapping so the coroutine ends instead of reporting
            // an error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            val errorMsg = when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // Errors become a response with the mapped message, code 110 and no data.
            ZMResponse<AccountInfo>(errorMsg, 110, null)
        }
        /**
         * Loading is dismissed before the result is checked, so it closes on every path but a cancellation, including
         * errors.
         */
        activity.dismissLoading()
        if (res.success) {
            // A successful response with null data leaves both labels and accounts unchanged.
            res.data?.also {
                // account type 1 is the WeChat account, 3 the bank card
                if (it.wxAccount.isNotEmpty()) {
                    activity.account = Account(1, it.wxName ?: "", it.wxAccount ?: "", it.wxName ?: "")
                    activity.vb.wechatBind.text = "已绑定"
                } else {
                    activity.account = null
                    activity.vb.wechatBind.text = "未绑定"
                }
                if (it.bankNo.isNotEmpty()) {
                    activity.bankCard = Account(
                        3,
                        it.bankName ?: "",
                        it.bankName + "(****" + it.bankNo.takeLast() + ")",
                        it.bankNo ?: ""
                    )
                    activity.vb.bankBind.text = "已绑定"
                } else {
                    activity.bankCard = null
                    activity.vb.bankBind.text = "未绑定"
                }
            }
        } else {
            activity.showToast(res.message)
        }
    }
}
