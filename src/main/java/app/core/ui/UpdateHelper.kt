/*
 * Checks the server for a newer app version and opens UpdateActivity when one applies. The
 * installed version code is sent as versionId with type 1 in a GET. The body is parsed on the IO
 * dispatcher into a ZMResponse of VersionInfo, and a 401 code clears Api.apiToken. Failures become
 * an unsuccessful response. A successful result is compared with the installed code and with any
 * version the user skipped earlier.
 */
package app.core.ui

import android.content.Intent
import android.os.Build
import app.api.Api
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.common.update.UpdateActivity
import com.tallalia.lego.common.update.model.VersionInfo
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity
import retrofit2.HttpException

/**
 * 更新助手
 */
object UpdateHelper {

    /**
     * @param activity 发起者自己
     * @param ignoreSetting 不忽略提示
     * @param showMessage 是否显示提示消息
     */
    suspend fun checkUpdate(activity: AppCompatActivity, ignoreSetting: Boolean = false, showMessage: Boolean = false) {
        // Stays 0 if the package lookup fails, so any server versionId above 0 then counts as
        // newer.
        var curVersionCode = 0L
        try {
            // From API 28 the long version code is read; older releases use the int versionCode
            // widened to Long.
            curVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode
            else
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val resp = try {
            val params = mutableMapOf<String, Any>(
                "type" to "1",
                "versionId" to curVersionCode
            )
            val body = Api.coroutinesGet("api/front/appVersion/appVersion", params)
            val data = withContext(Dispatchers.IO) {
                object : ResponseBodyParser<VersionInfo>(body) {}.parseBody(body)
            }
            if (data.code == 401) {
                Api.apiToken = ""
            }
            data
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            // Any failure becomes a response with code 110 and no data; cancellation is rethrown
            // above, so it shows no toast.
            ZMResponse<VersionInfo>(when (e) {
                is HttpException -> "加载失败，请稍后重试"
                is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            } , 110, null)
        }

        val skippedVersion: String = PayShareHelper.getPreference(activity, "update_again") //之前已经跳过此版本的升级
        val data = resp.data
        if (resp.success) {
            // Elvis binds tighter than <=, so a null versionId counts as 0. For example, server 12
            // against installed 12 is up to date, and 13 goes on to the prompt checks.
            if (data == null || data.versionId ?: 0 <= curVersionCode) {
                if (showMessage) {
                    showToast(activity, "当前已是最新版")
                }
                return
            }
            if (!ignoreSetting) {
                // A skipped version, compared on versionNo as a string, suppresses the prompt
                // unless isForceUpdate is 1. Setting ignoreSetting bypasses this check.
                if (skippedVersion.isNotEmpty() && skippedVersion == data.versionNo.toString()) { //如果之前跳过就不再提示更新
                    if (data.isForceUpdate != 1) {
                        return
                    }
                }
            }
            val intent = Intent(activity, UpdateActivity::class.java)
            // NEW_TASK with SINGLE_TOP reuses an UpdateActivity that is already on top instead of
            // stacking another one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("data", data)
            intent.putExtra("ignoreSetting", ignoreSetting)
            activity.startActivity(intent)

        } else {
            // For caught exceptions, the message shown here is the mapped text from the catch
            // block above.
            if (showMessage) {
                showToast(activity, resp.message)
            }
        }

    }

}
