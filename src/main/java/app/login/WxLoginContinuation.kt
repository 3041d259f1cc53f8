/*
 * Exchanges the given open id for a login token, stores that token, then loads the user's profile
 * and opens the next screen based on it. The two requests run strictly in order, and the profile
 * request is made only after the token is saved. If either request fails, its message is shown as
 * a toast and the flow stops.
 */
package app.login

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.MainActivity
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.login.LoginInviteActivity
import com.tallalia.lego.login.LoginPswSetActivity
import com.tallalia.lego.model.MineModel
import com.tallalia.lego.model.WxLoginModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Must be called from a coroutine. The activity is used for saving preferences, showing toasts and
 * starting the next screen.
 */
suspend fun wxLoginContinuation(activity: LoginActivity, wxOpenId: String) {
    val response: ZMResponse<WxLoginModel> = run {
        try {
            val body = Api.coroutinesPost(
                    "api/front/login/wx",
                    mapOf(
                            "wxOpenId" to wxOpenId
                    )
            )
            // Parsing runs on the IO dispatcher through an anonymous subclass, so the body is
            // parsed as the given model type.
            val zmResponse: ZMResponse<WxLoginModel> = withContext(Dispatchers.IO) {
                object : ResponseBodyParser<WxLoginModel>(body) {}.parseBody(body)
            }
            // A 401 code clears the in-memory token, but the parsed response is still returned and
            // handled by the success check below.
            if (zmResponse.code == 401) Api.apiToken = ""
            zmResponse
        } catch (e: Throwable) {
            e.printStackTrace()
            // Every throwable becomes a response with code 110, null data and a message.
            // Cancellation maps to an empty message.
            val msg = when (e) {
                is retrofit2.HttpException -> "加载失败，请稍后重试"
                is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is com.google.gson.JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            ZMResponse<WxLoginModel>(msg, 110, null)
        }

    }
    if (response.success) {
        // The token is set in memory and saved in preferences before the profile request below.
        Api.apiToken = response.data!!.token
        PayShareHelper.savePreference(activity, "token", response.data.token)
        val dataResponse: ZMResponse<MineModel> = run {
            try {
                val body = ApiService.api.getQuery(ApiConstants.mineInfoUrl, mapOf())
                val zmResponse: ZMResponse<MineModel> = withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<MineModel>(body) {}.parseBody(body)
                }
                if (zmResponse.code == 401) Api.apiToken = ""
                zmResponse
            } catch (e: Throwable) {
                e.printStackTrace()
                val msg = when (e) {
                    is retrofit2.HttpException -> "加载失败，请稍后重试"
                    is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is com.google.gson.JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }
                ZMResponse<MineModel>(msg, 110, null)
            }

        }
        if (dataResponse.success) {
            // Setting the value directly assumes this runs on the main thread.
            PayShareHelper.mineLiveData.value = dataResponse.data
            dataResponse.data.let {
                // No city chosen yet: continue with the password/profile setup
                if (it?.cityId == "0" || it?.cityId.isNullOrBlank()) {
                    activity.startActivity(Intent(activity, LoginPswSetActivity::class.java))
                    return
                }
                // A blank treeId opens the invite screen. Otherwise the main screen opens with
                // CLEAR_TOP and the login activity is finished.
                if (it?.treeId.isNullOrBlank()) {
                    activity.startActivity(Intent(activity, LoginInviteActivity::class.java))
                } else {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        } else {
            // The saved token stays in place even though the profile failed to load.
            showToast(activity, dataResponse.message)
        }
    } else {
        showToast(activity, response.message)
    }
}
