/*
 * Checks with the server whether the new phone number is already registered, then either warns the
 * user or opens VerifyActivity. The request and the parsing run inside one try block. Any
 * throwable, including a parse error, becomes a failure response with code 110 and a message for
 * the user. That response goes through the same success or failure branch as a real server reply.
 */
package app.mine.task

import android.content.Intent
import app.api.Api
import app.api.ApiService
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.base.VerifyActivity
import com.tallalia.lego.mine.ResetPhoneNextActivity
import com.tallalia.lego.model.WxLoginModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

suspend fun ResetPhoneNextActivity.checkIsExist() {
    val response = try {
        val params = mapOf("phone" to newPhone)
        val body = ApiService.api.getQuery("api/front/login/isExist", params)
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<WxLoginModel>(body) {}.parse(body)
        }
        // 401 时清空 token
        if (result.code == 401) {
            Api.apiToken = ""
        }
        result
    } catch (e: Throwable) {
        e.printStackTrace()
        // Each kind of failure maps to its own toast text; a coroutine cancellation maps to an
        // empty message.
        val message = when (e) {
            is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is com.google.gson.JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<WxLoginModel>(message, 110, null)
    }
    if (response.success) {
        // regState is compared as the string "1"; any other value means the number is free to use.
        if (response.data!!.regState == "1") {
            // 如果回传的regState == 1则说明这个手机号已经在这个平台注册
            showToast("该账号已经注册，请更换其他账号")
        } else {
            // Request code 10 marks this launch when VerifyActivity returns a result.
            startActivityForResult(Intent(this, VerifyActivity::class.java), 10)
        }
    } else {
        showToast(response.message)
    }
}
