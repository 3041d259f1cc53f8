/*
 * Reads the bonus amount for the home screen and writes it as text into tv_bonus_amount, or toasts
 * the message of an unsuccessful response.
 */
package app.home

import com.tallalia.lego.api.ZMResponse
import app.api.Api
import app.api.ApiConstants
import app.api.toast
import app.article.ResponseBodyParser
import com.google.gson.JsonParseException
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Uses the same flow as loadBanners, but fetches with Api.coroutinesGet. A 401 still clears the stored
 * token.
 */
suspend fun HomeFragment.loadBonusAmount(){
    val response = try {
        val body = Api.coroutinesGet(ApiConstants.bonusAmountUrl)
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<Any?>(body) {}.parse(body)
        }
        if (result.code == 401) {
            Api.apiToken = ""
        }
        result
    }catch (t: Throwable){
        t.printStackTrace()
        // HTTP and connection errors share one message, and cancellation maps to an empty message,
        // which is what the toast below then receives.
        val msg = when(t){
            is retrofit2.HttpException,
            is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<Any?>(msg, 110, null)
    }
    if (response.success){
        // The data is untyped, so whatever the parser yields is shown through toString, and a null
        // value becomes the text "null".
        tv_bonus_amount.text = response.data.toString()
    }else{
        toast(response.message)
    }
}
