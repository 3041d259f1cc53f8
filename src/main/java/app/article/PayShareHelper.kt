/*
 * Connects suspend callers to payment and login flows that answer through callbacks. requestWxPay,
 * payWithAlipay and loginWithWx each park a CancellableContinuation in a shared field and return
 * once code elsewhere resumes it. The payments are carried out by WxPayCoroutine or
 * AliPayCoroutine, launched on Dispatchers.IO in a lifecycle scope, while login and webpage
 * sharing go straight through wxApi. mineLiveData is a shared holder for a MineModel that
 * observers can watch. The preference helpers keep one string per key in a private preferences
 * file of the same name.
 */
package app.article

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.tallalia.lego.model.LoginEvent
import com.tallalia.lego.model.MineModel
import com.tallalia.lego.model.WxPayParam
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume

/**
 * Singleton holding the shared WeChat API handle and the pending pay and login continuations. Each
 * request overwrites the stored continuation, so only one payment and one login can be awaited at
 * a time.
 */
object PayShareHelper {

    @JvmField
    val mineLiveData = MutableLiveData<MineModel?>()
    /**
     * May be null. Every WeChat send here is skipped when it is, with no error raised; a login
     * then answers as failed.
     */
    @JvmField
    var wxApi: IWXAPI? = null
    /**
     * Whoever receives a payment result resumes this. AliPayCoroutine resumes it and then sets it
     * back to null.
     */
    @JvmField
    var payContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Holds the continuation of the latest loginWithWx call. loginWithWx resumes it itself only
     * when the request was not sent.
     */
    @JvmField
    var loginContinuation: CancellableContinuation<LoginEvent>? = null

    @Suppress("UNCHECKED_CAST")
    suspend fun requestWxPay(payParam: WxPayParam, scope: LifecycleCoroutineScope): Boolean =
        // Suspends until the payment result resumes payContinuation
        suspendCancellableCoroutine { cancellable ->
            // Stored before the request coroutine is launched, so a result that arrives quickly
            // already finds the continuation to resume.
            payContinuation = cancellable
            // The payment work runs on Dispatchers.IO inside the given scope, so it stops when
            // that scope is cancelled.
            scope.launch(Dispatchers.IO, block = WxPayCoroutine(null, scope, payParam) as suspend CoroutineScope.() -> Unit)
        }

    /**
     * scene and wxUserOpenId are passed to WeChat unchanged, and the title and content become the
     * message's title and description.
     */
    fun shareWebpage(scene: Int, title: String, content: String, webUrl: String, thumb: Bitmap, wxUserOpenId: String) {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = webUrl
        val msg = WXMediaMessage(webPage)
        msg.title = title
        msg.description = content
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 is ignored.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, stream)
        // The bitmap is recycled here, so callers must not draw or reuse it after passing it in.
        thumb.recycle()
        // The thumbnail travels as PNG bytes held in memory and is attached as thumbData.
        val thumbScaled = stream.toByteArray()

        // Closing a ByteArrayOutputStream has no effect, and toByteArray has already copied the
        // bytes, so a failure here leaves the message intact.
        try {
            stream.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        msg.thumbData = thumbScaled
        val req = SendMessageToWX.Req()
        // The millisecond timestamp makes the transaction tag differ between calls made in
        // different milliseconds, so responses can be matched to requests.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        req.userOpenId = wxUserOpenId
        wxApi?.sendReq(req)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun payWithAlipay(activity: AppCompatActivity, orderInfo: String): Boolean =
        suspendCancellableCoroutine { cancellable ->
            // Same ordering as in requestWxPay: the continuation is stored before the payment
            // coroutine can resume it.
            payContinuation = cancellable
            // The payment runs on Dispatchers.IO in the activity's lifecycle scope, so it is
            // cancelled when the activity is destroyed.
            activity.lifecycleScope.launch(Dispatchers.IO, block = AliPayCoroutine(null, activity, orderInfo) as suspend CoroutineScope.() -> Unit)
        }

    suspend fun loginWithWx(): LoginEvent =
        suspendCancellableCoroutine { cancellable ->
            // There is no timeout here; the call stays suspended until something resumes
            // loginContinuation.
            loginContinuation = cancellable
            val req = SendAuth.Req()
            // Requests the user-info authorization scope. The state string is sent along with the
            // request and comes back in WeChat's reply.
            req.scope = "snsapi_userinfo"
            req.state = "zmLogin"
            // A request the SDK did not send (no WeChat app, no handle) answers at once as failed.
            if (wxApi?.sendReq(req) != true) cancellable.resume(LoginEvent(LoginEvent.EVENT_FAILED, null, null))
        }

    @JvmStatic
    fun clearPreferences(context: Activity, keyName: String) {
        // The key doubles as the preferences file name.
        val preferences = context.getSharedPreferences(keyName, Context.MODE_PRIVATE)
        // Clears every entry in that file, not just the entry named by the key.
        preferences.edit().clear().apply()
    }

    @JvmStatic
    fun getPreference(context: Activity, keyName: String): String {
        val sp = context.getSharedPreferences(keyName, Context.MODE_PRIVATE)
        // A missing key yields "", so the result is never null.
        return sp.getString(keyName, "") ?: ""
    }

    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean {
        // Linear scan for WeChat's package name. On Android 11 and later the list holds only
        // packages visible to this app.
        val packages = context.packageManager.getInstalledPackages(0)
        for (info in packages) {
            if (info.packageName == "com.tencent.mm") {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun savePreference(context: Activity, keyName: String, value: String) {
        val preferences = context.getSharedPreferences(keyName, Context.MODE_PRIVATE)
        // Stored under the same name as its file, so getPreference and clearPreferences with the
        // same key reach this entry.
        preferences.edit().putString(keyName, value).apply()
    }
}
