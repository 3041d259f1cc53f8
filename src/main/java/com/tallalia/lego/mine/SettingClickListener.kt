/*
 * Handles taps on the settings screen: SettingActivity creates one listener per row, and the index
 * it passes selects what onClick does. Indexes 0 and 1 close the screen. Indexes 3 to 5 open their
 * page only while Api.apiToken is non-empty and open LoginActivity otherwise. Indexes 6 to 8 open
 * content pages through PageLauncher. The private startActivity extension builds an Intent for the
 * target type and copies the given pairs into it as extras.
 */
package com.tallalia.lego.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.tallalia.lego.login.ForgetLoginPswActivity
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.mine.withdraw.TradeSetActivity
import app.api.Api
import app.article.PageLauncher
import app.article.PayShareHelper
import java.io.Serializable

class SettingClickListener(
    private val index: Int,
    private val owner: SettingActivity
) : View.OnClickListener {
    /**
     * An index outside 0 to 8 matches no branch, so the tap does nothing.
     */
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                // Only the stored "token" preference is cleared here. Result code 1 reaches the
                // launching activity only if it started this screen for a result.
                PayShareHelper.clearPreferences(owner, "token")
                owner.setResult(1)
                owner.finish()
            }
            1 -> {
                owner.finish()
            }
            2 -> {
                owner.startActivity<CancellationActivity>()
            }
            3 -> {
                if (Api.apiToken.isNotEmpty()) {
                    owner.startActivity<ResetPhoneFirstActivity>()
                } else {
                    owner.startActivity<LoginActivity>()
                }
            }
            4 -> {
                if (Api.apiToken.isNotEmpty()) {
                    // When mineLiveData holds no phone, the null value is skipped, so the target
                    // receives only the "type" extra. That extra travels as the String "1", not as
                    // an Int.
                    owner.startActivity<ForgetLoginPswActivity>(
                        "phone" to PayShareHelper.mineLiveData.value?.phone,
                        "type" to "1"
                    )
                } else {
                    owner.startActivity<LoginActivity>()
                }
            }
            5 -> {
                if (Api.apiToken.isNotEmpty()) {
                    owner.startActivity<TradeSetActivity>()
                } else {
                    owner.startActivity<LoginActivity>()
                }
            }
            6 -> {
                PageLauncher.openFromActivity(owner, 2, "用户协议")
            }
            7 -> {
                PageLauncher.openFromActivity(owner, 8, "隐私协议")
            }
            8 -> {
                PageLauncher.openFromActivity(owner, 6, "关于我们")
            }
        }
    }
}

// Starts T with the given extras; values of unsupported types (and nulls) are skipped.
private inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any?>) {
    val list = ArrayList<Pair<String, Any?>>()
    list.addAll(params)
    // T::class.java is available only because the function is inline with a reified T.
    val intent = Intent(this, T::class.java)
    for ((name, value) in list) {
        // The first matching branch wins, so a String uses the String overload rather than
        // CharSequence, and a value that is both Parcelable and Serializable is stored as
        // Parcelable.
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
            is Intent -> intent.putExtra(name, value)
            else -> {
            }
        }
    }
    // This resolves to Activity's own startActivity(Intent), not back to this extension, because
    // an Intent is not a Pair.
    startActivity(intent)
}
