/*
 * Submits a withdrawal for the amount and account held by the confirm dialog and reports the
 * outcome. The dialog's needPassword flag chooses both the endpoint and the type field:
 * CASH_WITHDRAW with type 1 when true, WITHDRAW with type 0 otherwise. The loading indicator wraps
 * the request, the reply's message is always toasted, and only a success resumes the dialog's
 * continuation with true and shows the dialog again.
 */
package app.mine.pay.adapter

import app.api.Api
import app.api.ApiConstants
import app.api.Api.coroutinesPost
import app.api.showToast
import app.article.ResponseBodyParser
import app.base.BaseActivity
import app.mine.withdraw.adapter.WithdrawConfirmDialog
import com.tallalia.lego.api.ZMResponse
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

class WithdrawRequest(
    private val screen: BaseActivity,
    private val host: WithdrawConfirmDialog,
    private val tradePassword: String,
) {

    suspend fun withdraw() {
        screen.showLoading()

        val response: ZMResponse<Boolean> =
            try {
                val body =
                    Api.coroutinesPost(
                        if (host.needPassword) ApiConstants.CASH_WITHDRAW else ApiConstants.WITHDRAW,
                        mapOf(
                            "tradePwd" to tradePassword,
                            "extractType" to host.account?.run {
                                // Account type 1 maps to weixin, 2 to alipay and any other value
                                // to bank; with no account, run yields null and toString sends the
                                // text null.
                                if (type == 1) "weixin" else if (type==2) "alipay" else "bank"
                            }.toString(),
                            "money" to host.amount.toString(),
                            "type" to if (host.needPassword) 1 else 0,
                        )
                    )
                // The response body is parsed off the caller's dispatcher
                val reply = withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<Boolean>(body) {}.parseBody(body)
                }
                // A 401 clears the stored token, and the reply is still returned.
                if (reply.code == 401) {
                    Api.apiToken = ""
                }
                reply
            } catch (e: Throwable) {
                e.printStackTrace()
                // Failures become code 110 with null data, so the loading indicator is always
                // dismissed.
                ZMResponse(errorMessage(e), 110, null)
            }
        screen.dismissLoading()
        screen.showToast(response.message)

        if (response.success) {
            // On failure the continuation is not resumed here.
            host.continuation?.resume(true)
            host.attachAndShow()
        }
    }

    /**
     * Same mapping as the loader's: a ConnectException gives the retry-later text, cancellation an
     * empty string.
     */
    private fun errorMessage(e: Throwable): String {
        return if (e is HttpException || e is ConnectException) {
            "加载失败，请稍后重试"
        } else if (e is SocketTimeoutException) {
            "网络连接超时"
        } else if (e is JsonParseException) {
            "数据解析异常"
        } else if (e is CancellationException) {
            ""
        } else {
            "加载失败，请稍后尝试"
        }
    }

}
