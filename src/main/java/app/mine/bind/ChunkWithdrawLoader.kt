/*
 * Fetches the withdrawal account info for ChunkWithdrawActivity and copies it into the activity's
 * view model. load() wraps the request in the activity's loading indicator, parses the body on the
 * IO dispatcher, and turns any thrown error into a response that carries a readable message. A
 * successful result fills in the account, the default payout method, the amount limits, the fee
 * rate and the balance. Any other result shows the message as a toast and closes the activity.
 */
package app.mine.bind

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.showToast
import app.api.takeLast
import app.article.ResponseBodyParser
import app.mine.pay.adapter.Account

import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.ChunkWithdrawActivity
import com.tallalia.lego.model.AccountInfo
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 提现页加载器
 *
 * 功能：加载账户信息
 * 职责：调用API获取用户支付方式、余额、提现限制等信息
 */
class ChunkWithdrawLoader(private val activity: ChunkWithdrawActivity) {

    /**
     * showLoading is paired with the dismissLoading after the try. That call runs on both paths
     * because the catch returns a response instead of rethrowing.
     */
    suspend fun load() {
        activity.showLoading()
        val res = try {
            val body = ApiService.api.getQuery(
                ApiConstants.WITHDRAW_ACCOUNT_INFO, //账户信息
                emptyMap()
            )
            withContext(Dispatchers.IO) {
                AccountInfoCall(body).parseBody(body)
            }.run {
                // A 401 code clears the stored API token, and run then hands back the parsed
                // response unchanged.
                if (code == 401) Api.apiToken = ""
                this
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> "" // 协程取消不处理
                else -> "加载失败，请稍后尝试"
            }.run {
                // Each caught error becomes a response with code 110, no data and the mapped text
                // as its message, and cancellation gets an empty message.
                ZMResponse<AccountInfo>(this, 110, null)
            }
        }
        activity.dismissLoading()
        if (res.success) {
            // 数据加载成功后，设置默认选中支付方式
            with(activity.vm) {
                // 更新账户信息
                accountInfo = res.data
                // If the call succeeds but data is null, the rest of the block is skipped, so the
                // limits, fee rate and balance keep their old values.
                res.data ?: return@with

                // 设置默认选中支付方式（如果当前没有选中的支付方式）
                if (selectedPayMethod.value == null) {
                    res.data?.run {
                        // All three checks run and each overwrites the last, so bank (type 3) wins
                        // over wx (1), which wins over ali (2); for example, an account with both
                        // ali and wx set ends with type 1 selected.
                        if (aliAccount.isNullOrBlank().not())
                            selectedPayMethod.value = Account(
                                2,
                                aliName ?: "",
                                aliAccount ?: "",
                                aliName ?: ""
                            )

                        if (wxAccount.isNullOrBlank().not())
                            selectedPayMethod.value = Account(
                                1,
                                wxName ?: "",
                                wxAccount ?: "",
                                wxName ?: ""
                            )

                        if (bankNo.isNullOrBlank().not())
                            // The bank label is bankName, then two asterisks and the result of
                            // takeLast() on bankNo, inside parentheses.
                            selectedPayMethod.value = Account(
                                3,
                                "${bankName}(**${bankNo.takeLast()})",
                                bankNo ?: "",
                                bankNo ?: ""
                            )
                    }
                }

                // 如果没有支付方式，允许 selectedPayMethod 为 null
                if (selectedPayMethod.value == null) {
                    selectedPayMethod.value = null
                }

                // 更新最大和最小提现金额（从服务器获取）
                maxAmount = res.data?.maxMoney?.toDoubleOrNull() ?: 0.0
                // The limits arrive as strings, and a missing field or text that isn't a number
                // becomes 0.0.
                minAmount = res.data?.minMoney?.toDoubleOrNull() ?: 0.0

                // 更新提现手续费率（百分比转换为小数）
                feeRate = (res.data?.feeRatio ?: 0.0) / 100.0

                // 更新账户余额
                balance.value = res.data?.balance ?: 0.0
            }
        } else {
            // 统一错误处理
            showToast(activity, res.message)
            // After the toast, any unsuccessful result closes the page instead of leaving it open
            // without account data.
            activity.finish()
        }
    }

    // 按 AccountInfo 类型解析响应体
    class AccountInfoCall(body: ResponseBody) : ResponseBodyParser<AccountInfo>(body)
}
