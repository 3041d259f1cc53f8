/*
 * Fetches the account's bound card and shows the owner name and a masked card number on the card
 * page. The loading indicator spans the request, the IO-dispatched parse and the catch block,
 * which turns any error into a code 110 response. A response without a bank number closes the
 * page, and one without success is reported by toast.
 */
package app.mine.bind

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.isNotEmpty
import app.api.replaceRange
import app.api.showToast
import app.article.ResponseBodyParser

import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.MyCardActivity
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
 * Loads the bound card info for the card page and fills its name and card fields.
 */
class MyCardLoader(private val page: MyCardActivity) {

    /**
     * showLoading comes first, and dismissLoading runs after the try on every path, cancellation
     * included, since the catch absorbs it.
     */
    suspend fun load() {
        page.showLoading()
        val res = try {
            val body = ApiService.api.getQuery(
                ApiConstants.MY_CARD_INFO, //我的卡片信息
                emptyMap()
            )
            withContext(Dispatchers.IO) {
                MyCardInfoCall(body).parseBody(body)
            }.run {
                // A 401 clears the stored token.
                if (code == 401) Api.apiToken = ""
                // run returns the parsed response itself, so its only added effect is clearing the
                // token.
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
                // Any thrown error, including cancellation, becomes a code 110 response with no
                // data.
                ZMResponse<AccountInfo>(this, 110, null)
            }
        }
        page.dismissLoading()
        if (res.success) {
            // return@with leaves only this with block, so for null data nothing after it runs and
            // the function simply ends.
            with(res.data) {
                // Null data leaves the page as it is.
                this ?: return@with

                if (bankNo.isNotEmpty()) {
                    val views = page.vb
                    views.tvName.text = "$ownerName"
                    views.tvCardInfo.text = "$bankName " + bankNo.replaceRange(4, 12, "********")
                } else {
                    // With no bank number, the page closes.
                    page.finish()
                }
            }
        } else {
            // Unlike the withdrawal loader, a failure only shows a toast and keeps the page open.
            showToast(page, res.message)
        }
    }

    // 按 AccountInfo 类型解析响应体
    class MyCardInfoCall(body: ResponseBody) : ResponseBodyParser<AccountInfo>(body)
}
