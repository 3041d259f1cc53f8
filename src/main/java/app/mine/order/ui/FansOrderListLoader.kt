/*
 * Loads the fan mall order list with a GET query built from the caller's params, parses it on the
 * IO dispatcher, and passes the list to the fragment's refreshList. As a suspend () -> Unit, it
 * can be handed to anything expecting a suspending no-argument action. Errors become a failed
 * ZMResponse, so the same apply block runs on every path. A 401 reply clears the API token.
 */
package app.mine.order.ui

import app.api.Api
import app.api.ApiService
import app.api.toast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.MallFansOrder
import com.tallalia.lego.model.PageList
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class FansOrderListLoader(val fragment: MallFansOrderListFragment, val params: HashMap<String, Any>) : suspend () -> Unit {

    override suspend operator fun invoke() {
        try {
            // The params map is sent exactly as the fragment built it, so the fragment decides
            // which query values are included.
            val body = ApiService.api.getQuery("api/front/user/income/listMallOrder", params)
            withContext(Dispatchers.IO) {
                // anonymous subclass keeps the generic type for parsing
                object : ResponseBodyParser<PageList<MallFansOrder>>(body) {}.invoke(body)
            }.also {
                if (it.code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ZMResponse<PageList<MallFansOrder>>(
                when (e) {
                    is HttpException, is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }, 110, null
            )
        }.apply {
            // On failure data is null, so loadData receives null rather than a list. It is called
            // before the loading indicator is dismissed.
            fragment.refreshList.loadData(data?.list)
            fragment.dismissLoading()
            // The toast shows only on failure. A cancelled load still reaches toast, with an empty
            // message.
            if (!success) {
                fragment.toast(message)
            }
        }
    }
}
