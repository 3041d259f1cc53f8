package app.mine.bind

import android.content.Intent
import app.api.Api
import app.api.ApiConstants
import app.api.Api.coroutinesPost
import app.api.showToast

import app.navigation.refreshUserInfoCoroutine
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.withdraw.ChunkWithdrawActivity
import com.tallalia.lego.mine.withdraw.RealNameActivity
import com.tallalia.lego.mine.withdraw.WithdrawActivity
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * Submits identity information to complete real-name authentication.
 * Shows loading dialog, sends POST request, handles response, and navigates to the requested withdraw screen.
 *
 * @param idCard Identity card number
 * @param userName User's real name
 */
suspend fun RealNameActivity.submit(idCard: String, userName: String) {
    var message = ""
    
    val formParams = mapOf(
        "idCard" to idCard,
        "name" to userName
    )
    
    showLoading()
    
    var response: ZMResponse<Boolean>
    
    try {
        val call = Api.coroutinesPost(ApiConstants.REAL_NAME, formParams)
        
        // Parsing runs on the IO dispatcher so the caller's thread is not blocked while the body
        // is read.
        response = withContext(Dispatchers.IO) {
            checkRealName(call)
        }
        
        // Unauthorized: drop the stored token
        if (response.code == 401) {
            Api.apiToken = ""
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        
        message = when {
            e is HttpException || e is ConnectException -> "加载失败，请稍后重试"
            e is SocketTimeoutException -> "网络连接超时"
            e is JsonParseException -> "数据解析异常"
            // A cancelled call yields an empty message rather than an error text.
            e is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        
        // Any failure becomes a response carrying message with code 110, so the single branch below
        // handles both outcomes.
        response = ZMResponse(message, 110, null)
    }
    
    // Reached on every path, because the catch block never rethrows.
    dismissLoading()
    
    if (response.success) {
        // Only an explicit false fails here; null data is still treated as success.
        if (response.data == false) {
            showToast("实名失败")
            return
        }
        
        // GlobalScope lets the refresh outlive this activity after finish().
        GlobalScope.launch(Dispatchers.IO) {
            refreshUserInfoCoroutine()
        }
        
        // A missing or unknown "next" extra opens nothing, but the activity still finishes.
        when (intent.getStringExtra("next")) {
            "chunk" -> {
                startActivity(Intent(this, ChunkWithdrawActivity::class.java))
            }
            "normal" -> {
                startActivity(Intent(this, WithdrawActivity::class.java))
            }
        }
        
        finish()
    } else {
        showToast(response.message)
    }
}
