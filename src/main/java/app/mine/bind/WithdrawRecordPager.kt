/*
 * Loads one page of withdrawal records each time the paged list controller asks through fetchPage.
 * The request runs in the host activity's lifecycle scope and sends three values: page, size, and
 * the activity intent's "type" extra, which is 0 when absent. The body is parsed on the IO
 * dispatcher, and a 401 code clears the stored API token. Any thrown error becomes a ZMResponse
 * with code 110, a message chosen by error type and no data, so every outcome ends in a single
 * loadData call.
 */
package app.mine.bind

import androidx.recyclerview.widget.RecyclerView
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.runInLifecycle
import app.article.PagedListController
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.RecordLoaderFactory
import com.tallalia.lego.model.PageList
import com.tallalia.lego.model.WithdrawRecord
import com.google.gson.JsonParseException
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class WithdrawRecordPager(
    val host: RecordLoaderFactory,
    recycleView: RecyclerView,
    refreshLayout: SmartRefreshLayout,
    dataList: ArrayList<WithdrawRecord>
) : PagedListController<WithdrawRecord>(recycleView, refreshLayout, null, null, dataList, 0, 0x20) {

    override fun fetchPage(page: Int, size: Int) {
        host.activity.runInLifecycle {
            // Both branches yield a ZMResponse, so the code after the try runs the same way
            // whether the call succeeded or failed.
            val result = try {
                val body = ApiService.api.getQuery(
                    ApiConstants.WITHDRAW_RECORD_LIST,
                    mapOf(
                        "page" to page,
                        "size" to size,
                        "type" to host.activity.intent.getIntExtra("type", 0)
                    )
                )
                // the raw body is parsed off the main thread
                val data = withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<PageList<WithdrawRecord>>(body) {}.parse(body)
                }
                // an expired session drops the stored token
                if (data.code == 401) {
                    Api.apiToken = ""
                }
                data
            } catch (e: Throwable) {
                e.printStackTrace()
                // A cancelled coroutine gets an empty message, unlike network, timeout and parse
                // errors, which each get a readable one.
                val message = when (e) {
                    is HttpException, is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }
                ZMResponse<PageList<WithdrawRecord>>(message, 110, null)
            }
            // On failure, or when the response carries no data or no list, loadData receives null.
            loadData(result.data?.list)
        }
    }
}
