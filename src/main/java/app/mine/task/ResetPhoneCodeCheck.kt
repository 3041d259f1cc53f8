/*
 * Posts the phone number and entered code for verification, then either opens
 * ResetPhoneNextActivity or shows a toast. The response is parsed on the IO dispatcher. Thrown
 * errors are turned into a ZMResponse with a display message, so a single success check picks the
 * outcome. The activity is started in the caller's coroutine context.
 */
package app.mine.task

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.ResetPhoneFirstActivity
import com.tallalia.lego.mine.ResetPhoneNextActivity
import app.api.Api
import app.api.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.Serializable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 重置手机号 - 验证码验证加载器
 */
object ResetPhoneCodeCheck {
    
    /**
     * 验证验证码是否正确
     */
    suspend fun checkPhoneCode(activity: ResetPhoneFirstActivity) {
        val response: ZMResponse<Any> = try {
            // Both values are read from the activity when the call is made, so they must already
            // be set.
            val map = mapOf(
                "phone" to activity.phone,
                "captcha" to activity.enteredCode
            )
            val call = Api.coroutinesPost("api/front/check/sendCode", map)
            val response = withContext(Dispatchers.IO) {
                ResetPhoneCodeCall(call).parseBody(call)
            }
            // A 401 code clears the stored API token, and the response still goes through the
            // success check.
            if (response.code == 401) {
                Api.apiToken = ""
            }
            response
        }catch (e: Throwable){
            e.printStackTrace()
            val message = when(e){
                is retrofit2.HttpException -> "加载失败，请稍后重试"
                is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is com.google.gson.JsonParseException -> "数据解析异常"
                is CancellationException -> "" //协程取消
                else -> "加载失败，请稍后尝试"
            }
            // This built response carries a message for the toast below. On cancellation, that
            // message is an empty string.
            ZMResponse(message, 110, null)
        }
        if (response.success) {
            // 验证成功，进入下一步
            val extras = arrayOf<Pair<String, Any?>>("code" to activity.enteredCode)
            val intent = Intent(activity, ResetPhoneNextActivity::class.java)
            // 按值的类型写入 Intent 附加数据
            for ((name, value) in extras) {
                // The branches are checked from top to bottom and the first match wins, so a
                // String takes the String overload rather than the CharSequence or Serializable
                // one. Arrays and ArrayLists are cast to Serializable. A null value or an unlisted
                // type falls into the empty else branch, and no extra is written.
                when (value) {
                    is Int -> intent.putExtra(name, value)
                    is Byte -> intent.putExtra(name, value)
                    is Char -> intent.putExtra(name, value)
                    is Short -> intent.putExtra(name, value)
                    is Boolean -> intent.putExtra(name, value)
                    is Long -> intent.putExtra(name, value)
                    is Float -> intent.putExtra(name, value)
                    is Double -> intent.putExtra(name, value)
                    is String -> intent.putExtra(name, value)
                    is CharSequence -> intent.putExtra(name, value)
                    is Parcelable -> intent.putExtra(name, value)
                    is Array<*>, is ArrayList<*>, is Serializable -> intent.putExtra(name, value as Serializable)
                    is BooleanArray -> intent.putExtra(name, value)
                    is ByteArray -> intent.putExtra(name, value)
                    is ShortArray -> intent.putExtra(name, value)
                    is CharArray -> intent.putExtra(name, value)
                    is IntArray -> intent.putExtra(name, value)
                    is LongArray -> intent.putExtra(name, value)
                    is FloatArray -> intent.putExtra(name, value)
                    is DoubleArray -> intent.putExtra(name, value)
                    is Bundle -> intent.putExtra(name, value)
                    is Intent -> intent.putExtra(name, value as Parcelable)
                    else -> {}
                }
            }
            // The next activity starts only after a successful check, carrying whatever extras
            // were written.
            activity.startActivity(intent)
        } else {
            // On failure, the server's message or one of the messages built in the catch block is
            // shown.
            activity.showToast(response.message)
        }
    }
}
