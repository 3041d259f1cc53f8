/*
 * Runs a phone top-up from order creation to payment confirmation. It posts the denomination, the
 * activity's phone number and speed mode, and the pay type, then sends the returned order number
 * to get payment parameters. It then launches WeChat or Alipay payment and queries the matching
 * result endpoint. Each network step parses the body on Dispatchers.IO, clears the API token on
 * code 401, and turns any thrown error into a code-110 response carrying loadErrorMessage text.
 * Steps run strictly in order, and any failed step ends the flow, usually with a toast.
 */
package app.home

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.home.TopupActivity
import com.tallalia.lego.model.PayModel
import com.tallalia.lego.model.TopupModel
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class TopupPaymentFlow(
    private val activity: TopupActivity,
    private val denominationId: String,
    private val payType: String,
) : suspend () -> Unit {
    /**
     * Implementing the suspend function type lets the object be passed wherever a suspend lambda
     * is expected; calling it runs execute.
     */
    override suspend fun invoke() = execute()

    // 充值下单、获取支付参数、调起支付并查询支付结果，失败时弹出提示。
    suspend fun execute() {
        val params = mapOf(
            "denominationId" to denominationId,
            "mobile" to activity.phoneNumber,
            "payType" to payType,
            "type" to activity.speedMode
        )
        val topupResponse = try {
            Api.coroutinesPost(url = ApiConstants.TOPUP_URL, params = params).run {
                // The parsed result becomes the response value; run is used so the response can be
                // passed to the parser both as constructor argument and as parse argument.
                withContext(Dispatchers.IO) { object : ResponseBodyParser<TopupModel>(this@run) {}.parse(this@run) }
            }.apply {
                // Clearing the token does not stop the flow; the 401 response still reaches the
                // success check below.
                if (code == 401) Api.apiToken = ""
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Errors are caught instead of propagated, so a timeout, for example, becomes a
            // response whose message is "网络连接超时" with code 110.
            ZMResponse<TopupModel>(loadErrorMessage(throwable), 110, null)
        }

        val topup = topupResponse.data
        if (!topupResponse.success || topup == null) {
            showToast(activity, topupResponse.message)
            return
        }

        val payParams = mapOf(
            "orderNo" to topup.orderNo,
            "payType" to payType
        )
        val payResponse = try {
            Api.coroutinesPost(url = ApiConstants.PAY_URL, params = payParams).run {
                withContext(Dispatchers.IO) { object : ResponseBodyParser<PayModel>(this@run) {}.parse(this@run) }
            }.apply {
                if (code == 401) Api.apiToken = ""
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            ZMResponse<PayModel>(loadErrorMessage(throwable), 110, null)
        }

        val pay = payResponse.data
        // Unlike the top-up step, a failed payment-parameter step returns without a toast.
        if (!payResponse.success || pay == null) return

        // Any payType other than "weixin" or "alipay" ends here after an order was already
        // created, with no payment launched.
        when (payType) {
            "weixin" -> {
                val config = pay.jsConfig
                if (config == null) {
                    showToast(activity, "支付参数错误")
                    return
                }
                // A null wxApi is treated as WeChat not being installed.
                if (PayShareHelper.wxApi == null) {
                    activity.showToast("请先安装微信")
                    return
                }
                // A false result stops the flow before the server is queried.
                val success = PayShareHelper.requestWxPay(config, activity.lifecycleScope)
                if (!success) {
                    showToast(activity, "支付失败")
                    return
                }
                val queryResponse = try {
                    ApiService.api.getQuery(
                        url = ApiConstants.WX_QUERY_URL,
                        params = mapOf("orderNo" to topup.orderNo)
                    ).run {
                        withContext(Dispatchers.IO) { object : ResponseBodyParser<Any>(this@run) {}.parse(this@run) }
                    }.apply {
                        if (code == 401) Api.apiToken = ""
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    ZMResponse<Any>(loadErrorMessage(throwable), 110, null)
                }
                // The query's success alone decides the final toast; on failure the server's or
                // the mapped error message is shown.
                if (queryResponse.success) showToast(activity, "支付成功") else showToast(activity, queryResponse.message)
            }
            "alipay" -> {
                val request = pay.alipayRequest
                if (request == null) {
                    showToast(activity, "支付参数错误")
                    return
                }
                // The Alipay branch mirrors the WeChat one but needs no installation check and
                // passes the activity itself.
                val success = PayShareHelper.payWithAlipay(activity, request)
                if (!success) {
                    showToast(activity, "支付失败")
                    return
                }
                val queryResponse = try {
                    ApiService.api.getQuery(
                        url = ApiConstants.ALIPAY_QUERY_URL,
                        params = mapOf("orderNo" to topup.orderNo)
                    ).run {
                        withContext(Dispatchers.IO) { object : ResponseBodyParser<Any>(this@run) {}.parse(this@run) }
                    }.apply {
                        if (code == 401) Api.apiToken = ""
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    ZMResponse<Any>(loadErrorMessage(throwable), 110, null)
                }
                if (queryResponse.success) showToast(activity, "支付成功") else showToast(activity, queryResponse.message)
            }
        }
    }

    // 把请求异常映射成提示文案。
    private fun loadErrorMessage(e: Throwable): String {
        // HttpException and ConnectException share one message, and cancellation maps to an empty
        // string; any other error gets a separate fallback text.
        return when {
            e is HttpException || e is ConnectException -> "加载失败，请稍后重试"
            e is SocketTimeoutException -> "网络连接超时"
            e is JsonParseException -> "数据解析异常"
            e is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
    }
}
