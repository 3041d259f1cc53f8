/*
 * Saves the nickname held by PersonalActivity to the server and, on success, copies it into the
 * shared mine LiveData and the nickname TextView. The request follows the same pattern as the
 * avatar update: parse on Dispatchers.IO, clear Api.apiToken on a 401 code, and turn any thrown
 * error into a ZMResponse with code 110, so a toast with the resulting message is shown in every
 * case.
 */
package app.mine.task

import android.widget.TextView
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.PersonalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class ResetNicknameCoroutine(private val activity: PersonalActivity) {

    fun errorMessage(e: Throwable): String {
        return when (e) {
            is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is com.google.gson.JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> {
                "加载失败，请稍后尝试"
            }
        }
    }

    suspend operator fun invoke() {
        // 更新用户昵称的结果
        val updateResultInfo =
            try {
                // 请求参数
                val params = mapOf("nickname" to activity.nickname)
                // 发起请求
                val updateNicknameCall =
                    Api.coroutinesPost(ApiConstants.updateUserPath, params)
                // 处理返回的 ResponseBody
                withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<Any>(updateNicknameCall) {}.parseBody(updateNicknameCall)
                }.also { result ->
                    // 401 时重置 apiToken
                    if (result.code == 401) {
                        Api.apiToken = ""
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                // Failures share the flow below, where no local state changes and only the toast
                // is shown.
                ZMResponse(errorMessage(t), 110, null)
            }

        // 当更新请求成功时
        if (updateResultInfo.success) {
            // Changes the current object and assigns it back so observers are notified; if the
            // LiveData holds null it stays null and only the TextView changes.
            PayShareHelper.mineLiveData.value = PayShareHelper.mineLiveData.value?.also {
                it.nickname = activity.nickname
            }
            activity.findViewById<TextView>(R.id.tv_personal_nickname).text = activity.nickname
        }

        // 显示提示信息
        activity.showToast(updateResultInfo.message)
    }
}
