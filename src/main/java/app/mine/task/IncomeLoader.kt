/*
 * Fetches the user's income summary and writes it into the mine fragment's text views, or shows a
 * toast with a message. load awaits Api.coroutinesGet, then parses the body on the IO dispatcher
 * through IncomeRequest. Any thrown error becomes a failed ZMResponse with code 110, so a single
 * success check picks between filling views and toasting. The view updates run after withContext
 * returns, in the caller's coroutine context, so load must be called where the fragment's views
 * may be touched.
 */
package app.mine.task

import app.api.Api
import app.api.ApiConstants
import app.article.ResponseBodyParser
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.MyIncomeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import android.widget.TextView

class IncomeLoader (
    private val fragment: MineFragment
) {

    suspend fun load(){
        val response = try {
            Api.coroutinesGet(ApiConstants.incomePath).let { body ->
                withContext(Dispatchers.IO) { IncomeRequest(body).invoke(body) }
            }.also {
                // 401: the stored token is cleared
                if (it.code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Each failure type maps to its own message, and all of them use code 110 with null
            // data, so they always reach the toast branch below.
            when(e){
                is retrofit2.HttpException,is ConnectException -> ZMResponse<MyIncomeModel>("加载失败，请稍后重试", 110, null)
                is SocketTimeoutException -> ZMResponse<MyIncomeModel>("网络连接超时", 110, null)
                is com.google.gson.JsonParseException -> ZMResponse<MyIncomeModel>("数据解析异常", 110, null)
                else -> if (e is CancellationException) {
                    // Cancellation maps to an empty message rather than an error text.
                    ZMResponse<MyIncomeModel>("", 110, null)
                } else {
                    ZMResponse<MyIncomeModel>("加载失败，请稍后尝试", 110, null)
                }
            }
        }
        // Both success and non-null data are required; a successful response without data still
        // ends in the toast branch with its own message.
        if (response.success && response.data != null) {
            // Each amount is converted to Double and formatted with the fragment's shared
            // decimalFormat before display.
            response.data?.let {
                (fragment.findCachedViewById(R.id.tv_mine_balance_num) as TextView).text = fragment.decimalFormat.format(it.nowMoney.toDouble())
                (fragment.findCachedViewById(R.id.tv_mine_total_imcome) as TextView).text = fragment.decimalFormat.format(it.totalNowMoney.toDouble())
                (fragment.findCachedViewById(R.id.tv_mine_income_today) as TextView).text = fragment.decimalFormat.format(it.estimateTodayNowMoney.toDouble())
                (fragment.findCachedViewById(R.id.tv_mine_income_month) as TextView).text = fragment.decimalFormat.format(it.estimateMonthNowMoney.toDouble())
                (fragment.findCachedViewById(R.id.tv_mine_withdraw_date) as TextView).run {
                    text = "每月${it.withdrawalDate}号及以后可以提现"
                }
            }
        } else {
            fragment.showFragmentToast(response.message)
        }
    }

    /**
     * Only fixes the parser's result type to MyIncomeModel; all parsing is done by
     * ResponseBodyParser.
     */
    class IncomeRequest(body: ResponseBody) : ResponseBodyParser<MyIncomeModel>(body)
}
