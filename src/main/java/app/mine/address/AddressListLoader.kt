/*
 * Loads one page of the user's addresses and pushes it into the address list activity. The query
 * is sent from the caller's context and the body is parsed on the IO dispatcher. The result, or a
 * code 110 response built from a caught error, drives a single UI block that hides the loading
 * indicator, fills the list and toasts failures.
 */
package app.mine.address

import app.api.Api
import app.api.ApiService
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.address.AddressListActivity
import com.tallalia.lego.model.AddressBean
import com.tallalia.lego.model.PageList
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * One instance per request: activity receives the result, and pageNum and pageSize choose the
 * page.
 */
internal class AddressListLoader(val activity: AddressListActivity, val pageNum: Int, val pageSize: Int) {

    /**
     * Loads one page of addresses. Server replies and thrown errors both end as one ZMResponse
     * handled by the apply block.
     */
    suspend operator fun invoke() {
        try {
            // Sent as query parameters "page" and "limit".
            val params = mapOf("page" to pageNum, "limit" to pageSize)
            val body = ApiService.api
                .getQuery("api/front/address/list", params)
            // The parsed response is the try's value. The also block after it only inspects the
            // code and returns the response unchanged.
            withContext(Dispatchers.IO) {
                // anonymous subclass keeps the generic type for parsing
                object : ResponseBodyParser<PageList<AddressBean>>(body) {}.invoke(body)
            }.also {
                // A 401 reply clears the stored token and still reaches the UI below.
                if (it.code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            // Rethrowing cancellation skips the apply block, so a cancelled load leaves the
            // indicator and the list untouched.
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Null data here means loadData receives null on any failure.
            ZMResponse<PageList<AddressBean>>(
                when (e) {
                    is HttpException, is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }, 110, null
            )
        }.apply {
            // Runs on every path but a cancellation, so the loading indicator is hidden after failures too.
            activity.dismissLoading()
            // loadData gets the page's list, or null when data or its list is null.
            activity.refreshList.loadData(data?.list)
            if (!success) {
                activity.showToast(message)
            }
        }
    }
}
