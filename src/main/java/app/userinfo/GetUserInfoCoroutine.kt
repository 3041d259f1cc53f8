/*
 * Fetches the current user's info in MainActivity's lifecycle scope and parses the body on the IO
 * dispatcher. It clears the stored token when the parsed code is 401, and turns any
 * non-cancellation failure into a response with code 110 and a user-facing message. On success the
 * model is published to shared LiveData and the user may be routed on to finish setup; otherwise
 * the message is toasted.
 */
package app.userinfo

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.tallalia.lego.MainActivity
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginInviteActivity
import com.tallalia.lego.login.LoginPswSetActivity
import com.tallalia.lego.model.MineModel
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Binds the generic parser to MineModel.
 */
private class UserInfoRequest(body: ResponseBody) : ResponseBodyParser<MineModel>(body)

fun MainActivity.getUserInfo() = lifecycleScope.launch {
    val body: ResponseBody
    val zmResponse = try {
        body = Api.coroutinesGet(ApiConstants.USER_INFO)
        withContext(Dispatchers.IO) {
            UserInfoRequest(body).parseBody(body)
        }.apply {
            // token is no longer valid
            if (code == 401) {
                Api.apiToken = ""
            }
        }
    } catch (e: Throwable) {
        // Rethrowing keeps coroutine cancellation propagating instead of turning it into an error
        // toast.
        if (e is CancellationException) throw e
        e.printStackTrace()
        // Coroutine cancellation is rethrown above; any other failure maps to a message.
        val msg = when (e) {
            is HttpException, is ConnectException -> {
                "加载失败，请稍后重试"
            }
            is SocketTimeoutException -> {
                "网络连接超时"
            }
            is JsonParseException -> {
                "数据解析异常"
            }
            is CancellationException -> {
                ""
            }
            else -> {
                "加载失败，请稍后尝试"
            }
        }
        // Code 110 marks a locally built failure whose data is null.
        ZMResponse<MineModel>(msg, 110, null)
    }
    if (zmResponse.success && zmResponse.data != null) {
        // Publishing here gives observers the model before any navigation starts.
        PayShareHelper.mineLiveData.value = zmResponse.data!!
        with(zmResponse.data!!) {
            // A cityId of "0" counts as unset, so cityId "0" leads to LoginPswSetActivity. If both
            // cityId and treeId are set, nothing is started.
            if (!cityId.isNullOrBlank() && cityId != "0") {
                //已选择过城市了
                if (treeId.isNullOrBlank()) {
                    startActivity(Intent(this@getUserInfo, LoginInviteActivity::class.java))
                }
            } else {
                startActivity(Intent(this@getUserInfo, LoginPswSetActivity::class.java))
            }
        }
    } else {
        // For caught failures this shows the mapped message from the catch block.
        showToast(zmResponse.message)
    }
}
