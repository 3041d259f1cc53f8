/*
 * Fetches provider-level data and writes it into the views of a ProviderActivity. The GET response
 * is parsed on the IO dispatcher, and any thrown error becomes a ZMResponse with a display
 * message, so one check chooses between filling the views and showing a toast. The views are
 * updated in the caller's coroutine context, so that context must be allowed to touch views.
 */
package app.mine.task

import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.ProviderActivity
import com.tallalia.lego.model.ProviderModel
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 服务商等级信息加载器
 */
object ProviderInfoLoader {
    
    /**
     * 获取服务商信息
     */
    suspend fun getProviderInfo(activity: ProviderActivity) {
        val response: ZMResponse<ProviderModel> = try {
            val call = Api.coroutinesGet(ApiConstants.providerInfoUrl)
            // The body is parsed on the IO dispatcher, and the coroutine resumes in the caller's
            // context when parsing finishes.
            val response = withContext(Dispatchers.IO) {
                ProviderInfoCall(call).parseBody(call)
            }
            // A 401 code clears the stored API token, but the response is still returned and
            // handled below.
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
            // With null data, the view-filling branch below never runs.
            ZMResponse(message, 110, null)
        }
        if (response.success && response.data != null) {
            val data = response.data!!
            activity.findViewById<TextView>(R.id.tv_provider_level).text = "V${data.serviceProviderLevel}"
            activity.findViewById<TextView>(R.id.tv_current_level).text = "V${data.serviceProviderLevel}"
            activity.findViewById<TextView>(R.id.tv_next_level).text = "V${data.nextServiceProviderLevel}"
            activity.findViewById<TextView>(R.id.tv_current_active).text = "当前活跃度 ${activity.priceFormat.format(data.totalActivity.toDouble())}"
            
            // 计算升级条件文案
            val level = data.serviceProviderLevel.toDoubleOrNull() ?: 0.0
            // A level of 4 or more shows the top-level text. A level string that does not parse
            // counts as 0.0, so the next level reads V1.
            if (level >= 4) {
                activity.findViewById<TextView>(R.id.tv_next_level_text).text = "您已达到最高等级"
            } else {
                // Only positive shortfalls are listed. For example, differenceActivity "150" and
                // differenceTeamNum "3" give both parts joined with 和. If neither is positive, the
                // sentence names no condition.
                val conditions = mutableListOf<String>()
                if ((data.differenceActivity.toDoubleOrNull() ?: 0.0) > 0.0) {
                    conditions.add("${activity.priceFormat.format(data.differenceActivity.toDouble())} 活跃度")
                }
                if ((data.differenceTeamNum.toDoubleOrNull() ?: 0.0) > 0.0) {
                    conditions.add("${data.differenceTeamNum} 团队人数")
                }
                // The target is the integer part of the level plus one, so level "2.5" reads V3.
                val text = "还差 ${conditions.joinToString("和")}升级至 V${level.toInt() + 1} "
                activity.findViewById<TextView>(R.id.tv_next_level_text).text = text
            }
            
            // 设置进度条
            if ((data.speed.toDoubleOrNull() ?: 0.0) <= 12.0) {
                activity.findViewById<ContentLoadingProgressBar>(R.id.progress_level).setProgress(12)
            } else {
                activity.findViewById<ContentLoadingProgressBar>(R.id.progress_level).setProgress(data.speed.toDoubleOrNull()?.toInt() ?: 0)
            }
        } else {
            activity.showToast(response.message)
        }
    }
}
