/*
 * Fetches the income summary for the period selected in MyIncomeActivity and writes it into that
 * activity's five rows of views, each holding a count, an estimated amount and a settled amount.
 * load is a suspend function: it sends the request, parses the body on the IO dispatcher, then
 * returns to the caller's context to set view text, so it must run in a coroutine whose context
 * may touch those views. Any error thrown while loading becomes a failure response, whose message
 * ends up in a toast.
 */
package app.mine.task

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.hideView
import app.api.showToast
import app.api.showView
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.MyIncomeActivity
import com.tallalia.lego.model.CommonIncomeModel
import kotlinx.android.synthetic.main.activity_my_income.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 我的收益 - 数据加载
 */
class IncomeDataLoader(private val activity: MyIncomeActivity) {

    suspend fun load() {
        // Both branches yield a ZMResponse, so network success, server-side failure and thrown
        // errors all reach the single rendering check below.
        val result: ZMResponse<CommonIncomeModel> = try {
            val url = ApiConstants.incomePath
            val params = mapOf("type" to activity.selectedPeriod)
            val response = ApiService.api.getQuery(url, params)

            // parse the response body off the main thread
            val parsed = withContext(Dispatchers.IO) {
                object : ResponseBodyParser<CommonIncomeModel>(response) {}.parseBody(response)
            }
            // A 401 code clears the stored API token, but the parsed response is still returned
            // unchanged and rendered like any other.
            if (parsed.code == 401) Api.apiToken = ""
            parsed
        } catch (e: Throwable) {
            e.printStackTrace()
            // Each exception type maps to a user-facing message; a CancellationException maps to
            // an empty message.
            val errorMsg = when (e) {
                is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is com.google.gson.JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // Code 110 with null data means the data != null check below fails, so this message is
            // always shown as a toast.
            ZMResponse<CommonIncomeModel>(errorMsg, 110, null)
        }

        if (result.success && result.data != null) {
            // Every row is reset to zero before the list is applied, so a type missing from the
            // response shows zero rather than the previous period's values.
            activity.tv_myself_num.text = "0";        activity.tv_myself_income.text = "¥ 0";        activity.tv_myself_final.text = "¥ 0"
            activity.tv_recommend_num.text = "0";     activity.tv_recommend_income.text = "¥ 0";     activity.tv_recommend_final.text = "¥ 0"
            activity.tv_common_wealth_num.text = "0"; activity.tv_common_wealth_income.text = "¥ 0"; activity.tv_common_wealth_final.text = "¥ 0"
            activity.tv_partner_num.text = "0";       activity.tv_partner_income.text = "¥ 0";       activity.tv_partner_final.text = "¥ 0"
            activity.tv_dividend_num.text = "0";      activity.tv_dividend_income.text = "¥ 0";      activity.tv_dividend_final.text = "¥ 0"
            // Each entry's type string picks its row. Types other than "1" to "5" are ignored, and
            // a later entry with the same type overwrites an earlier one.
            for (i in 0 until result.data!!.incomeDataResponseList.size) {
                val data = result.data!!.incomeDataResponseList[i]
                when (data.type) {
                    "1" -> {
                        activity.tv_myself_num.text = data.quantity
                        activity.tv_myself_income.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.estimateMoney.toDouble())}"
                        activity.tv_myself_final.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.settleMoney.toDouble())}"
                    }
                    "2" -> {
                        activity.tv_recommend_num.text = data.quantity
                        activity.tv_recommend_income.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.estimateMoney.toDouble())}"
                        activity.tv_recommend_final.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.settleMoney.toDouble())}"
                    }
                    "3" -> {
                        activity.tv_common_wealth_num.text = data.quantity
                        activity.tv_common_wealth_income.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.estimateMoney.toDouble())}"
                        activity.tv_common_wealth_final.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.settleMoney.toDouble())}"
                        // The tag is hidden when taskStatus is "1" and shown for any other value,
                        // and it changes only when a type "3" entry is present.
                        if (result.data!!.taskStatus == "1") activity.tv_common_wealth_tag.hideView()
                        else activity.tv_common_wealth_tag.showView()
                    }
                    "4" -> {
                        activity.tv_partner_num.text = data.quantity
                        activity.tv_partner_income.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.estimateMoney.toDouble())}"
                        activity.tv_partner_final.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.settleMoney.toDouble())}"
                        // Same rule as row 3, driven by partnerStatus and applied only when a type
                        // "4" entry exists.
                        if (result.data!!.partnerStatus == "1") activity.tv_partner_tag.hideView()
                        else activity.tv_partner_tag.showView()
                    }
                    "5" -> {
                        activity.tv_dividend_num.text = data.quantity
                        activity.tv_dividend_income.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.estimateMoney.toDouble())}"
                        activity.tv_dividend_final.text = "￥ ${activity.oneDecimalPlaceFormat.format(data.settleMoney.toDouble())}"
                    }
                }
            }
        } else {
            // Reached when success is false or data is null, including the fallback response built
            // in the catch block.
            activity.showToast(result.message)
        }
    }
}
