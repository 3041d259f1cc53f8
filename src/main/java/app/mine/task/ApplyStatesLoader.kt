/*
 * Requests the partner application state and reflects it on the province and area apply buttons of
 * a PartnerActivity. The raw body comes from Api.coroutinesGet and is parsed on Dispatchers.IO
 * through the private PartnerRequest parser. A 401 result code clears the stored token. Any thrown
 * error becomes a substitute ZMResponse carrying a message chosen by the exception type. A
 * successful response with data updates the two views; any other outcome shows the message as a
 * toast. Since views are touched after parsing, load must be called from a main-thread coroutine.
 */
package app.mine.task

import android.widget.TextView
import app.api.Api
import app.api.ApiConstants
import app.api.Api.coroutinesGet
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.PartnerActivity
import com.tallalia.lego.model.PartnerModel
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * The activity's layout must contain tv_apply_province and tv_apply_area, because load looks both
 * up by id.
 */
class ApplyStatesLoader(private val activity: PartnerActivity){
    suspend fun load(){
        val response: ZMResponse<PartnerModel> = try {
            val request = Api.coroutinesGet(ApiConstants.applyStatesUrl)
            // Only the parsing is moved to Dispatchers.IO; the rest of load resumes on the
            // caller's dispatcher.
            val result = withContext(Dispatchers.IO){
                PartnerRequest(request).parseBody(request)
            }
            // Unauthorized: clear the saved token
            if (result.code == 401) {
                Api.apiToken = ""
            }
            // The 401 result is still returned, so the check below handles it like any other
            // response.
            result
        } catch (e: Throwable) {
            e.printStackTrace()
            // Coroutine cancellation arrives here too, since kotlinx's CancellationException is
            // this java.util.concurrent type, and it maps to an empty message.
            val message = when (e) {
                is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is com.google.gson.JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // Its data is null, so the check below always falls through to the toast.
            ZMResponse(message, 110, null)
        }
        val data = response.data
        if (response.success && data != null){
            val provinceApplyText = activity.findViewById<TextView>(R.id.tv_apply_province)
            val areaApplyText = activity.findViewById<TextView>(R.id.tv_apply_area)

            // The level picks which label changes: "1" the province label, "2" the area label. Any
            // other level or state leaves the views untouched. For example, level "2" with state
            // "0" disables both buttons and sets only the area text.
            if (data.agentLevel == "1") {
                when(data.state) {
                    "0" -> {
                        provinceApplyText.isEnabled = false
                        areaApplyText.isEnabled = false
                        provinceApplyText.text = "申请中"
                    }
                    "1" -> {
                        provinceApplyText.isEnabled = false
                        areaApplyText.isEnabled = false
                        provinceApplyText.text = "已是合伙人"
                    }
                    "2" -> {
                        // State "2" re-enables both buttons but leaves their text unchanged.
                        provinceApplyText.isEnabled = true
                        areaApplyText.isEnabled = true
                    }
                }
            }else if (data.agentLevel == "2") {
                when(data.state) {
                    "0" -> {
                        provinceApplyText.isEnabled = false
                        areaApplyText.isEnabled = false
                        areaApplyText.text = "申请中"
                    }
                    "1" -> {
                        provinceApplyText.isEnabled = false
                        areaApplyText.isEnabled = false
                        areaApplyText.text = "已是合伙人"
                    }
                    "2" -> {
                        provinceApplyText.isEnabled = true
                        areaApplyText.isEnabled = true
                    }
                }
            }
        }else{
            activity.showToast(response.message)
        }
    }

    private class PartnerRequest(request: ResponseBody): ResponseBodyParser<PartnerModel>(request)
}
