/*
 * Fetches the product category tree and loads it into the mall fragment's category list. The
 * request is parsed on the IO dispatcher. Errors other than cancellation become a failure
 * response, whose message is shown as a toast. On success, the list is rebuilt from the child
 * categories, and the pager adapter is told to refresh.
 */
package app.mall

import app.api.Api
import app.api.toast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.Category
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class MallLoadDataJob(private val fragment: MallFragment) : suspend () -> Unit {

    override suspend fun invoke() = load()

    suspend fun load() {
        val result = try {
            val call = Api.coroutinesGet("api/front/product/category")
            val body = withContext(Dispatchers.IO) {
                object : ResponseBodyParser<List<Category>>(call) {}.parseBody(call)
            }
            // Unauthorized: drop the stored token
            if (body.code == 401) {
                Api.apiToken = ""
            }
            body
        } catch (e: Throwable) {
            // Rethrowing lets coroutine cancellation propagate instead of being shown as a load
            // failure.
            if (e is CancellationException) throw e
            e.printStackTrace()
            val msg = when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // Every other caught error becomes a code-110 response with no data; cancellation is
            // rethrown above.
            ZMResponse<List<Category>>(msg, 110, null)
        }
        if (result.success) {
            // The list is cleared first, so a reload replaces entries instead of duplicating them.
            // Null or empty data leaves it empty.
            fragment.categories.clear()
            // Only each top-level category's children are added, not the top-level entries
            // themselves.
            result.data?.forEach { category ->
                category.child?.let { fragment.categories.addAll(it) }
            }
            // The adapter is refreshed after the list has been rebuilt.
            fragment.pagerAdapter.value.notifyDataSetChanged()
        } else {
            toast(fragment, result.message)
        }
    }
}
