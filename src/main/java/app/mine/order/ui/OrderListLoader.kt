package app.mine.order.ui

import app.api.Api
import app.api.ApiService
import app.api.toast
import com.tallalia.lego.api.ZMResponse
import d.h.b.s
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r.j_2
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class OrderListLoader(
    private val owner: MallOrderListFragment,
    private val page: Int,
    private val limit: Int,
) {

    suspend operator fun invoke() {
        val obj = try {
            val map = mapOf(
                "type" to owner.orderType.value,
                "page" to page,
                "limit" to limit,
            )
            val request = ApiService.api.getQuery("api/front/order/list", map)
            withContext(Dispatchers.IO) { OrderListRequest(request).run { parseBody(request) } }.apply {
                if (code == 401) Api.apiToken = ""
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            val msg = when (e) {
                is j_2, is ConnectException -> ""
                is SocketTimeoutException -> "网络连接超时"
                is s -> ""
                is CancellationException -> ""
                else -> ""
            }
            ZMResponse(msg, 110, null)
        }
        with(owner) {
            getRefreshList().loadData(obj.data?.list)
            hideLoading()
            if (!obj.success) toast(obj.message)
        }
    }

}
