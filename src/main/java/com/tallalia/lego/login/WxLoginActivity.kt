/*
 * Collects a phone number and checks it with the server before moving on to verification. A text
 * watcher enables the confirm button only while the input passes isPhoneNumber. On confirm, the
 * raw body from the existence query is parsed through WxLoginRequest on the IO dispatcher.
 * Successful data opens VerifyActivity for a result with request code 10. A RESULT_OK return for
 * that code then sends the register code through sendWxRegisterCode.
 */
package com.tallalia.lego.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.isPhoneNumber
import app.api.runInLifecycle
import app.api.showToast
import app.base.BaseActivity
import app.login.sendWxRegisterCode
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.base.VerifyActivity
import com.tallalia.lego.model.WxLoginModel
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class WxLoginActivity : BaseActivity() {
    /**
     * Rewritten by the text watcher on every edit; the confirm handler reads the input field
     * directly rather than this field.
     */
    var phone = ""
    /**
     * Filled from the intent in onCreate; a missing extra becomes the text "null", because
     * toString on a null String? returns that.
     */
    var wxName = ""
    var wxOpenId = ""

    /**
     * Resolved lazily on first use, which comes after setContentView in onCreate.
     */
    private val confirmView by lazy { findViewById<TextView>(R.id.tv_login_confirm) }
    private val phoneInput by lazy { findViewById<AppCompatEditText>(R.id.et_login_phone) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 10 is the one passed when VerifyActivity is started below, so only a successful
        // return from that screen sends the register code.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            runInLifecycle { sendWxRegisterCode(this) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_wx)
        // Lets the layout draw under the status bar and switches the status bar icons to the dark
        // variant.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        wxName = intent.getStringExtra("wxName").toString()
        wxOpenId = intent.getStringExtra("wxOpenId").toString()
        findViewById<View>(R.id.iv_left).setOnClickListener { finish() }
        confirmView.setOnClickListener {
            val phoneText = phoneInput.text.toString()
            // Checks the number again at click time, on top of the button state the watcher keeps.
            if (phoneText.isPhoneNumber()) {
                runInLifecycle {
                    // Every failure is folded into a response with code 110 and a message picked
                    // by exception type, so the success check below handles all outcomes.
                    // Cancellation is the one outcome rethrown instead.
                    val data: ZMResponse<WxLoginModel> = try {
                        val body = ApiService.api.getQuery(
                            "api/front/login/isExist",
                            mapOf("phone" to phoneText)
                        )
                        // Parsing runs on the IO dispatcher, and the result comes back to the
                        // calling coroutine.
                        val response = withContext(Dispatchers.IO) { WxLoginRequest(body).invoke() }
                        // An unauthorized answer invalidates the stored token
                        if (response.code == 401) {
                            Api.apiToken = ""
                        }
                        response
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        // HTTP errors and refused connections share one message, timeouts and JSON
                        // errors each get their own, and any other error gets a separate fallback.
                        val message = when (e) {
                            is retrofit2.HttpException, is ConnectException -> "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                            is SocketTimeoutException -> "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6"
                            is JsonParseException -> "\u6570\u636e\u89e3\u6790\u5f02\u5e38"
                            is CancellationException -> ""
                            else -> "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5"
                        }
                        ZMResponse<WxLoginModel>(message, 110, null)
                    }
                    // A success with null data does nothing at all: no navigation and no toast.
                    if (data.success) {
                        if (data.data != null) {
                            this@WxLoginActivity.startActivityForResult(
                                Intent(
                                    this@WxLoginActivity,
                                    VerifyActivity::class.java,
                                ), 10
                            )
                        }
                    } else {
                        // Shows the server's message, or the message chosen in the catch block
                        // above.
                        this@WxLoginActivity.showToast(data.message)
                    }
                }
            }
        }

        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                phone = editable.toString()
                // Keeps the button state in step with the text, so a partly typed number leaves it
                // disabled.
                confirmView.isEnabled = editable.isPhoneNumber()
            }
        })
    }
}
