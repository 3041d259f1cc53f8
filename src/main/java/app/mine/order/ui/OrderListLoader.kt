/*
 * Loads one page of MallOrderListFragment's orders for its current orderType and hands them to the
 * fragment's list. The body is parsed on the IO dispatcher, and failures map to a ZMResponse in
 * the same way as the detail loader.
 */
package app.mine.order.ui

import app.api.Api
import app.api.ApiService
import app.api.toast
import com.tallalia.lego.api.ZMResponse
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class OrderListLoader(
    private val owner: MallOrderListFragment,
    private val page: Int,
    private val limit: Int,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val pageReply = try {
            // Page and limit come from the constructor, so each instance always requests the same
            // page.
            val query = mapOf(
                "type" to owner.orderType.value,
                "page" to page,
                "limit" to limit,
            )
            val body = ApiService.api.getQuery("api/front/order/list", query)
            withContext(Dispatchers.IO) { OrderListRequest(body).run { invoke(body) } }.apply {
                if (code == 401) Api.apiToken = ""
            }
        } catch (e: Throwable) {
            // Rethrown so coroutine cancellation propagates instead of becoming an error reply.
            if (e is CancellationException) throw e
            e.printStackTrace()
            val msg = when (e) {
                is HttpException, is ConnectException -> ""
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> ""
                is CancellationException -> ""
                else -> ""
            }
            ZMResponse(msg, 110, null)
        }
        with(owner) {
            // The list receives data?.list even on failure, where it is null. After that the
            // loading indicator closes and any failure message is toasted.
            refreshList.loadData(pageReply.data?.list)
            dismissLoading()
            if (!pageReply.success) toast(pageReply.message)
        }
    }

}
