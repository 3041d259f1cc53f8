/*
 * Fetches the task data with a GET on the task URL, parses the body on the IO dispatcher, and
 * turns any thrown error into a locally built response with code 110 and a message chosen by
 * exception type. A 401 code clears the stored API token. On failure or missing data the message
 * is shown as a toast and loading stops. Otherwise the coroutine suspends until the task dialog
 * hands back an action string, which starts the invite screen, finishes the activity with result
 * 2, or opens the task page.
 */
package app.mine.task

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.ResponseBodyParser
import app.imagepick.TaskDialogFragment
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.InviteActivity
import com.tallalia.lego.mine.MyIncomeActivity
import com.tallalia.lego.mine.sign.TaskActivity
import com.tallalia.lego.model.TaskModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class MyIncomeTaskLoader(val activity: MyIncomeActivity){
    suspend fun load(){
        val result: ZMResponse<TaskModel> = try {
            val body = Api.coroutinesGet(ApiConstants.TASK_URL)
            val response: ZMResponse<TaskModel> = withContext(Dispatchers.IO) {
                object : ResponseBodyParser<TaskModel>(body) {}.parseBody(body)
            }

            if(response.code == 401){
                Api.apiToken = ""
            }
            response
        } catch (e: Throwable) {
            e.printStackTrace()
            // 请求失败时转换为错误提示
            val message = when (e) {
                is retrofit2.HttpException, is ConnectException -> "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                is SocketTimeoutException -> "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6"
                is com.google.gson.JsonParseException -> "\u6570\u636e\u89e3\u6790\u5f02\u5e38"
                is CancellationException -> ""
                else -> "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5"
            }
            // The built failure response carries null data, so the check below always toasts and
            // returns for it.
            ZMResponse(message, 110, null)
        }

        if (!result.success || result.data==null) {
            activity.showToast(result.message)
            return
        }

        // Suspends until the dialog resumes the passed continuation with a string; by the
        // intrinsic's contract, show must return either COROUTINE_SUSPENDED or the value itself.
        // The data!! cannot fail because the null case returned above.
        var action = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<String> { TaskDialogFragment.TaskDialogLauncher.show(null, activity.supportFragmentManager, result.data!!, null, it, 4) }

        // 做任务
        if(action=="1"){
            // Action values other than 1, 2 or 3 fall through with no effect.
            activity.startActivity(Intent(activity, InviteActivity::class.java))
        }else if(action=="2"){
            activity.setResult(2)
            activity.finish()
        }else if(action=="3"){
            TaskActivity.openTaskPage(activity)
        }
    }
}
