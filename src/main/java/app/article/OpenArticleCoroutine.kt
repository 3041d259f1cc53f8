/*
 * Fetches one article by id, parses the reply and opens its HTML content in a web screen, or shows
 * a toast with the error message. Any thrown failure other than cancellation becomes a failed
 * response, so dismissing the loading indicator and choosing between the success and failure
 * branches happen on a single path.
 */
package app.article

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.api.Api
import app.api.ApiService
import app.api.showToast
import app.base.BaseActivity
import app.base.BaseFragment
import app.json.getStringField
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.base.WebActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openArticleCoroutine(articleId: Int, activity: AppCompatActivity?, fragment: Fragment?, title: String) {
    var data: JsonObject? = null
    val result = try {
        val params = mapOf(
            "id" to articleId,
        )
        val body = ApiService.api.getQuery(
            "api/front/article/info", params
        )
        // Only the parsing step is moved onto the IO dispatcher.
        val resp = withContext(Dispatchers.IO) {
            val call = ArticleCall(body)
            call.parseBody(body)
        }
        // A 401 clears the stored token, and the response is still returned unchanged.
        if (resp.code == 401) {
            Api.apiToken = ""
        }
        resp
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of showing a toast.
        if (e is CancellationException) throw e
        e.printStackTrace()
        val message = when (e) {
            is HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse(message, 110, null)
    }
    // Loading indicators are dismissed on both outcomes, before the result is used.
    if (activity is BaseActivity) {
        activity.dismissLoading()
    }
    if (fragment is BaseFragment<*>) {
        fragment.dismissLoading()
    }
    if (result.success) {
        data = result.data
        val content = data?.getStringField(
            "content"
        ) ?: ""
        // The activity wins over the fragment's context; with neither, nothing opens.
        val ctx: Context? = activity ?: fragment?.context
        if (ctx != null) {
            WebActivity.startWithHtml(ctx, title, content)
        }
    } else {
        (activity ?: fragment?.context)?.showToast(
            result.message
        )
    }
}
