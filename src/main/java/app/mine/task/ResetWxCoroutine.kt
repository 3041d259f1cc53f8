package app.mine.task

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.createFilePart
import app.api.toast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.WechatSetActivity
import com.tallalia.lego.model.UpLoadModel
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class ResetWxCoroutine(private val activity: WechatSetActivity) {


    internal class ResetWxUploadCall : ResponseBodyParser<UpLoadModel> {
        constructor(body: ResponseBody) : super(body) {}
    }

    internal class ResetWxBindCall : ResponseBodyParser<Any> {
        constructor(body: ResponseBody) : super(body) {}
    }

    internal class ResetWxPhoneBindCall : ResponseBodyParser<Any> {
        constructor(body: ResponseBody) : super(body) {}
    }

    internal class ResetWxRebindCall : ResponseBodyParser<Any> {
        constructor(body: ResponseBody) : super(body) {}
    }

    // Turns a failed request into an error response carrying a message for the user.
    private fun <T> failureResponse(ex: Throwable): ZMResponse<T> {
        // Every failure becomes code 110 with null data, so callers only need to check success and
        // show the message.
        ex.printStackTrace()
        var toastMessage: String
        when (ex) {
            is HttpException, is ConnectException -> toastMessage = "加载失败，请稍后重试"
            is SocketTimeoutException -> toastMessage = "网络连接超时"
            is JsonParseException -> toastMessage = "数据解析异常"
            is CancellationException -> toastMessage = ""
            else -> toastMessage = "加载失败，请稍后尝试"
        }
        return ZMResponse<T>(toastMessage, 110, null)
    }

    suspend fun run() {
        // With a photo, it is uploaded first and its URL is sent as wechatCode; without one, only
        // wechatNo is posted.
        if (activity.photos.size != 0) {
            var response: ZMResponse<UpLoadModel>
            try {
                val body = ApiService.api.uploadMultipart(ApiConstants.uploadUrl,
                        listOf(activity.photos.get(0).absolutePath.createFilePart("multipart")))
                response = withContext(Dispatchers.IO) { ResetWxUploadCall(body).parse(body) }
                // A 401 clears the stored token; the message still goes through the usual success
                // check below.
                if (response.code == 401) {
                    Api.apiToken = ""
                }
            } catch (ex: Throwable) {
                response = failureResponse(ex)
            }
            if (!response.success) {
                toast(activity, response.message)
                return
            }
            // The bind request below reads this field, so it must be set first.
            activity.wechatCodeUrl= (response.data as UpLoadModel).url
            var bindResponse: ZMResponse<Any>
            try {
                // If the user entered no WeChat number, the phone number is sent in its place.
                if (activity.userWechatNo.isNotEmpty()) {
                    val body = Api.coroutinesPost(
                            ApiConstants.resetWxUrl,
                            mapOf("wechatCode" to activity.wechatCodeUrl, "wechatNo" to activity.userWechatNo))
                    bindResponse = withContext(Dispatchers.IO) { ResetWxBindCall(body).parse(body) }
                } else {
                    val body = Api.coroutinesPost(
                            ApiConstants.resetWxUrl,
                            mapOf("wechatCode" to activity.wechatCodeUrl,"wechatNo" to activity.phone))
                    bindResponse = withContext(Dispatchers.IO) { ResetWxPhoneBindCall(body).parse(body) }
                }
                if (bindResponse.code == 401) {
                    Api.apiToken = ""
                }
            } catch (ex: Throwable) {
                bindResponse = failureResponse(ex)
            }
            // The screen closes only on success; on failure it stays open for another try.
            if (bindResponse.success) {
                toast(activity, bindResponse.message)
                activity.finish()
                return
            }
            toast(activity, bindResponse.message)
        } else {
            var response: ZMResponse<Any>
            try {
                val body = Api.coroutinesPost(
                        ApiConstants.resetWxUrl,
                        mapOf("wechatNo" to activity.userWechatNo))
                response = withContext(Dispatchers.IO) { ResetWxRebindCall(body).parse(body) }
                if (response.code == 401) {
                    Api.apiToken = ""
                }
            } catch (ex: Throwable) {
                response = failureResponse(ex)
            }
            if (!response.success) {
                toast(activity, response.message)
            } else {
                toast(activity, response.message)
                activity.finish()
            }
        }
    }
}
