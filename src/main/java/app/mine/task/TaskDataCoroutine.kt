/*
 * Fetches the task data, parses it on the IO dispatcher, and turns any thrown failure into an
 * error response, so one branch handles both outcomes. On success it shows a task dialog, suspends
 * until the dialog hands back a choice string, and routes by that value; otherwise it toasts the
 * response message.
 */
package app.mine.task

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.toast
import app.article.ResponseBodyParser
import app.imagepick.TaskDialogFragment
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.InviteActivity
import com.tallalia.lego.mine.sign.TaskActivity
import com.tallalia.lego.model.TaskModel
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Binds the generic body parser to TaskModel, so parseBody yields a ZMResponse<TaskModel>.
 */
private class TaskDataCall(body: ResponseBody?) : ResponseBodyParser<TaskModel>(body)

object TaskDataCoroutine {

    suspend fun load(fragment: MineFragment) {
        val result = try {
            val body = Api.coroutinesGet(ApiConstants.TASK_URL)
            val response = withContext(Dispatchers.IO) { TaskDataCall(body).parseBody(body) }

            // The server rejected the token, so drop it
            if (response.code == 401) {
                Api.apiToken = ""
            }
            response
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Failures become an error response; a cancelled request gets an empty message
            ZMResponse<TaskModel>(
                "${
                    when (throwable) {
                        is HttpException, is ConnectException -> "加载失败，请稍后重试"
                        is SocketTimeoutException -> "网络连接超时"
                        is JsonParseException -> "数据解析异常"
                        is CancellationException -> ""
                        else -> "加载失败，请稍后尝试"
                    }
                }",
                110,
                null
            )
        }

        // The dialog opens only when the response reports success and also carries data; a success
        // with null data falls through to the toast.
        if (result.success && result.data != null) {
            // The continuation is handed to the launcher. If show returns COROUTINE_SUSPENDED, the
            // coroutine waits until the dialog resumes it with a type string; otherwise the
            // returned value is used directly.
            val type = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<String> { TaskDialogFragment.TaskDialogLauncher.show(null, fragment.childFragmentManager, result.data!!, null, it, 4) }
            // Any value other than "1", "2" or "3" ends load with no action.
            when (type) {
                "1" -> {
                    // activity is null once the fragment is detached, and then no invite page
                    // starts.
                    fragment.activity?.let {
                        val intent = Intent(it, InviteActivity::class.java)
                        fragment.startActivity(intent)
                    }
                }
                "2" -> {
                    fragment.resetHomeTabs()
                }
                "3" -> {
                    // requireActivity throws if the fragment is not attached to an activity.
                    TaskActivity.openTaskPage(fragment.requireActivity())
                }
            }
        } else {
            fragment.toast(result.message)
        }
    }
}
