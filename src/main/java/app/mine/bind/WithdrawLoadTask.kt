/*
 * Loads the user's withdraw account info and fills the withdraw screen's view model and hint from
 * it. On failure it shows a toast and closes the screen. It follows the unbind tasks' pattern:
 * parse on Dispatchers.IO, clear the token on 401, and map errors to a code-110 response. Unlike
 * those tasks, it rethrows cancellation.
 */
package app.mine.bind

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.showToast
import app.api.takeLast
import app.mine.pay.adapter.Account
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.WithdrawActivity
import com.tallalia.lego.model.AccountInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class WithdrawLoadTask(private val activity: WithdrawActivity) {

    suspend fun run() {
        activity.showLoading()
        // Every throwable but a cancellation becomes a failed ZMResponse with code 110, so dismissLoading and the
        // result branch below always run.
        val response: ZMResponse<AccountInfo> = try {
            // The empty map sends the query with no parameters.
            val body = ApiService.api.getQuery(ApiConstants.WITHDRAW_LOAD, emptyMap())
            // Reading the body blocks, so parsing runs on the IO dispatcher.
            val result = withContext(Dispatchers.IO) {
                WithdrawLoadCall(body).parseBody(body)
            }
            // 401：清空 token
            if (result.code == 401) {
                Api.apiToken = ""
            }
            result
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            var msg = ""
            when (e) {
                is retrofit2.HttpException, is ConnectException -> {
                    msg = "加载失败，请稍后重试"
                }
                is SocketTimeoutException -> {
                    msg = "网络连接超时"
                }
                is com.google.gson.JsonParseException -> {
                    msg = "数据解析异常"
                }
                is CancellationException -> {
                }
                else -> {
                    msg = "加载失败，请稍后尝试"
                }
            }
            ZMResponse(msg, 110, null)
        }
        activity.dismissLoading()

        if (response.success) {
            val viewModel = activity.viewModel

            // 请求成功
            viewModel.accountInfo = response.data

            response.data?.let { data ->
                if (viewModel.selectedPayMethod.value == null) {
                    // ali (type 2), wx (type 1) and bank (type 3) are checked in that order, and
                    // each later match overwrites the earlier one. For example, with both
                    // aliAccount and bankNo set, the selection ends as type 3.
                    if (!data.aliAccount.isNullOrBlank()) {
                        viewModel.selectedPayMethod.value = Account(
                            2,
                            data.aliName ?: "",
                            data.aliAccount ?: "",
                            data.aliName ?: ""
                        )
                    }
                    if (!data.wxAccount.isNullOrBlank()) {
                        viewModel.selectedPayMethod.value = Account(
                            1,
                            data.wxName ?: "",
                            data.wxAccount ?: "",
                            data.wxName ?: ""
                        )
                    }
                    if (!data.bankNo.isNullOrBlank()) {
                        viewModel.selectedPayMethod.value = Account(
                            3,
                            "${data.bankName}(**${data.bankNo.takeLast()})",
                            data.bankNo ?: "",
                            data.bankNo ?: ""
                        )
                    }
                }
                if (viewModel.selectedPayMethod.value == null) {
                    viewModel.selectedPayMethod.value = null
                }

                // A null or unparseable string falls back to 0.0: "100.5" gives 100.5, "abc" gives
                // 0.0.
                viewModel.maxAmount = data.maxMoney?.toDoubleOrNull() ?: 0.00
                viewModel.minAmount = data.minMoney?.toDoubleOrNull() ?: 0.00

                // feeRatio is treated as a percentage, so a ratio of 0.6 becomes a rate of 0.006.
                viewModel.feeRate = (data.feeRatio ?: 0.0) / 100

                // A missing balance shows as 0.0 rather than leaving the previous value.
                viewModel.balance.value = data.balance ?: 0.00
            }

            activity.binding.apply {
                // The hint is updated after the view model, on the success path only.
                hint.text = "每月${response.data?.withdrawalDate}号及以后可以提现"
            }
        } else {
            activity.showToast(response.message)
            // The screen is closed after the toast, so it never stays open without account data.
            activity.finish()
        }
    }
}
