/*
 * Loads the signed-in user's profile and uses it to choose the next screen of the login flow. The
 * request and the parsing run inside runCatching. Any thrown error becomes a ZMResponse with code
 * 110 and a message chosen by exception type, so the also block handles real and fallback
 * responses in one place. On success the profile is published to PayShareHelper.mineLiveData
 * before navigation, and cityId and treeId decide the destination.
 */
package app.login

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.MainActivity
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginInviteActivity
import com.tallalia.lego.login.LoginNextActivity
import com.tallalia.lego.login.LoginPswSetActivity
import com.tallalia.lego.model.MineModel
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取用户信息
 * @receiver LoginNextActivity
 */
internal suspend fun LoginNextActivity.getUserInfo() {
    runCatching {
        val body = Api.coroutinesGet(ApiConstants.USER_INFO_URL)
        // Parsing of the response body runs on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<MineModel?>(body) {}.parseBody(body)
        }
        if (result.code == 401) {
            Api.apiToken = ""   /// 未登陆清空保存的token
        }
        result
    }.getOrElse {
        it.printStackTrace()
        // runCatching also catches cancellation, because this CancellationException is the type
        // coroutines throw when cancelled. Cancellation is not rethrown here; it becomes an empty
        // message.
        ZMResponse<MineModel?>(when (it) {
            is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException   -> "网络连接超时"
            is com.google.gson.JsonParseException                  -> "数据解析异常"
            is CancellationException    -> ""
            else                        -> "加载失败，请稍后尝试"
        }, 110, null)
    }.also {
        if (it.getSuccess()) {
            PayShareHelper.mineLiveData.value = it.data

            // a city other than "0" means the account is already set up
            if (it.data!!.cityId != null && it.data!!.cityId != "0") {

                // With a non-blank treeId the user goes to MainActivity with CLEAR_TOP and this
                // screen finishes. Otherwise the invite screen opens and this activity stays on
                // the back stack.
                if (!it.data!!.treeId.isNullOrBlank()) {
                    val mainIntent = Intent(this, MainActivity::class.java)
                    mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(mainIntent)
                    finish()
                } else {
                    startActivity(Intent(this, LoginInviteActivity::class.java))
                }
            } else {
                // A null cityId or "0" sends the user to the password and area setup screen.
                startActivity(Intent(this, LoginPswSetActivity::class.java))
            }
        } else {
            // Server errors and mapped exceptions alike reach the user only as this toast.
            showToast(it.message)
        }
    }
}
