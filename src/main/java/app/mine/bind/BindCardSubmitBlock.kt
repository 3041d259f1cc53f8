/*
 * Submits a bank-card binding request and, on success, opens trade-password verification.
 * SubmitResultCall parses the POST result on the IO dispatcher. A 401 code clears the stored
 * token, and exceptions become a code-110 failure, so loading is dismissed on every path. A
 * failure only shows a toast and leaves the binding screen open.
 */
package app.mine.bind

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.Api.coroutinesPost
import app.api.showToast
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.BindCardActivity
import com.tallalia.lego.mine.withdraw.TradePwdVerifyActivity
import com.tallalia.lego.model.BankCard
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class BindCardSubmitBlock(
    private val activity: BindCardActivity,
    private val params: Map<String, @JvmSuppressWildcards Any>,
    private val cardNo: String,
    private val bankNo: String,
    private val phone: String,
    private val ownerName: String
) {

    suspend operator fun invoke() {
        activity.showLoading()
        val result = try {
            val responseBody = Api.coroutinesPost(ApiConstants.BIND_CARD_URL, params)
            withContext(Dispatchers.IO) {
                SubmitResultCall(responseBody).parseBody(responseBody)
            }.also {
                // Unauthorized: drop the stored token
                if (it.code == 401) Api.apiToken = ""
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ZMResponse<Boolean>(errorMessage(ex), 110, null)
        }
        activity.dismissLoading()
        if (result.success) {
            // The card passed on is built from the constructor values, not from the response,
            // whose data is parsed only as a Boolean.
            val bankCard = BankCard().also {
                it.cardNo = cardNo
                it.bankNo = bankNo
                it.bankMobile = phone
                it.ownerName = ownerName
            }
            val intent = Intent(activity, TradePwdVerifyActivity::class.java)
                .putExtra("type", 3)
                .putExtra("phone", phone)
                .putExtra("card", bankCard)
            // The verification screen gets type 3, the phone and the card, and its result comes
            // back to BindCardActivity under request code 111.
            activity.startActivityForResult(intent, 111)
        } else {
            activity.showToast(result.message)
        }
    }

    /**
     * Maps exception types to the toast text; a cancellation yields an empty message.
     */
    private fun errorMessage(ex: Throwable): String = when (ex) {
        is HttpException, is ConnectException -> "加载失败，请稍后重试"
        is SocketTimeoutException -> "网络连接超时"
        is JsonParseException -> "数据解析异常"
        is CancellationException -> ""
        else -> "加载失败，请稍后尝试"
    }
}
