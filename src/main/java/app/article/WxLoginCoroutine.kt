/*
 * Exchanges a WeChat auth code for user info and delivers the login result to the continuation
 * held in PayShareHelper. The request goes through ApiService and is parsed on the IO dispatcher.
 * Any thrown error becomes a code-110 response instead of escaping. The result is passed on only
 * if a continuation is still set and not cancelled.
 */
package app.article

import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.LoginEvent
import com.tallalia.lego.model.WxInfo
import com.tallalia.lego.model.WxInfoModel
import com.google.gson.JsonParseException
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import kotlinx.coroutines.CancellationException
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import retrofit2.HttpException

suspend fun wxLogin(code: String, resp: BaseResp) {
    val response = try {
        val responseBody = ApiService.api.getQuery(ApiConstants.wxInfoUrl, mapOf(Pair("code", code)))
        val response = WxInfoRequestCoroutine.wxInfoRequest(responseBody)
        if (response.code == 401) {
            Api.apiToken = ""
        }
        response
    } catch (e: Throwable) {
        e.printStackTrace()
        val message = when (e) {
            is HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<WxInfo>(message, 110, null)
    }

    // A cancelled continuation is skipped and left as it is.
    PayShareHelper.loginContinuation?.takeIf { !it.isCancelled }?.let {
        if (response.success) {
            val wxInfo = response.data
            // Each missing field becomes an empty string, so the model gets four non-null values.
            val wx = WxInfoModel(
                    wxInfo?.headimgurl ?: "",
                    wxInfo?.openId ?: "",
                    wxInfo?.unionId ?: "",
                    wxInfo?.nickName ?: ""
            )
            // The cast holds for calls from WxLoginCallback, which passes only SendAuth.Resp. A
            // successful reply resumes only when state is zmLogin; other states leave the
            // continuation waiting.
            if ((resp as SendAuth.Resp).state == "zmLogin") {
                PayShareHelper.loginContinuation?.resume(LoginEvent(LoginEvent.EVENT_WX_LOGGED, wx, wx.openId))
                PayShareHelper.loginContinuation = null
            }
        } else {
            // Any non-success reply resumes with EVENT_FAILED and no user data.
            PayShareHelper.loginContinuation?.resume(LoginEvent(LoginEvent.EVENT_FAILED, null, null))
            PayShareHelper.loginContinuation = null
        }
    }
}
