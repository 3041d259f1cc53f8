/*
 * Requests the inviter details for a PersonalActivity, using the same fetch, IO-dispatcher
 * parsing, 401 token clearing and exception-to-message fallback as the partner loader. On success
 * it shows an InviterDialog filled with the returned MineModel. It then suspends until the dialog
 * resumes the continuation it was handed, so load does not return while the dialog is pending. On
 * failure the message is shown as a toast.
 */
package app.mine.task

import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.ResponseBodyParser
import app.imagepick.InviterDialog
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.PersonalActivity
import com.tallalia.lego.model.MineModel
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class InviterLoader(private val activity: PersonalActivity){
    suspend fun load(){
        val response: ZMResponse<MineModel> = try {
            val request = Api.coroutinesGet(ApiConstants.inviterUrl)
            val result = withContext(Dispatchers.IO){
                InviterRequest(request).parseBody(request)
            }
            // Unauthorized: clear the saved token
            if (result.code == 401) {
                Api.apiToken = ""
            }
            result
        } catch (e: Throwable) {
            e.printStackTrace()
            val message = when (e) {
                is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is com.google.gson.JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // Its data is null, so the success branch below must not rely on it.
            ZMResponse(message, 110, null)
        }
        if (response.success){
            // load stays suspended until the dialog resumes this continuation or the coroutine is
            // cancelled; the String it is resumed with is discarded.
            suspendCancellableCoroutine<String> { continuation ->
                InviterDialog().apply {
                    // A successful response must carry data here, or the non-null assertion
                    // throws.
                    mineModel = response.data!!
                }.also {
                    // The continuation is attached before show, so the dialog already has it when
                    // it appears.
                    it.continuation = continuation
                }.show(activity.supportFragmentManager,"InviterDialog")
            }
        }else{
            activity.showToast(response.message)
        }
    }

    private class InviterRequest(request: ResponseBody): ResponseBodyParser<MineModel>(request)
}
