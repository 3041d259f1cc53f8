/*
 * Shows a read-only phone number and a verification-code field, and picks titles and the submit
 * action from the "type" extra, which is 1 if absent. The send button first opens VerifyActivity
 * under request 120, and only a RESULT_OK reply runs sendTradeCode. CountDownViewModel.secondsLeft
 * then drives the send button's label and enabled state. Submit is enabled while both fields pass
 * isNotEmpty. Types 1 and 2 forward the code to ResetTradeActivity under request 111 and close
 * with RESULT_OK when it succeeds. Type 3 posts the "card" extra and the code to BIND_BANK_CARD,
 * then either closes with RESULT_OK or toasts the reply's message.
 */
package com.tallalia.lego.mine.withdraw

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.base.VerifyActivity
import com.tallalia.lego.model.BankCard
import app.api.Api
import app.api.ApiConstants
import app.api.Api.coroutinesPost
import app.api.isNotEmpty
import app.api.runInLifecycle
import app.api.showToast
import app.api.toEditable
import app.article.PayShareHelper
import app.base.TitleBarActivity
import app.binding.ActivityTradePwdVerifyBinding
import app.mine.withdraw.sendTradeCode
import app.mine.withdraw.model.CountDownViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.Serializable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class TradePwdVerifyActivity : TitleBarActivity<ActivityTradePwdVerifyBinding>() {
    /**
     * Values 1, 2 and 3 choose the titles and the submit path; any other value leaves the layout's
     * titles and makes submit do nothing, since neither when has an else branch.
     */
    private val pageType by lazy { intent.getIntExtra("type", 1) }

    /**
     * Obtained through ViewModelProvider, so this activity gets the same instance and countdown
     * back after a configuration change.
     */
    val countDownViewModel: CountDownViewModel by lazy { ViewModelProvider(this)[CountDownViewModel::class.java] }

    /**
     * Only RESULT_OK replies are acted on; cancelled results and unknown request codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 111 is the request code used for ResetTradeActivity in the submit handler, so
                // its success is passed on to this screen's caller.
                111 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // 120 is the VerifyActivity request from the send button, so the code is requested
                // only after that check returns OK.
                120 -> runInLifecycle { sendTradeCode() }
            }
        }
    }

    /**
     * The layout is added to appContent before its children are checked, so it stays attached
     * even when a missing view throws.
     */
    override fun createBinding(): ActivityTradePwdVerifyBinding {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which the lookups below need, and addView then attaches it.
        val group = appContent
        val view = layoutInflater.inflate(R.layout.activity_trade_pwd_verify, group, false)
        group.addView(view)
        // Each required child must exist; the first missing one is reported by its resource name
        val missingId = run {
            val accountNameTitle = view.findViewById<AppCompatTextView>(R.id.accountNameTitle)
                ?: return@run R.id.accountNameTitle
            val confirmBt = view.findViewById<AppCompatButton>(R.id.confirmBt)
                ?: return@run R.id.confirmBt
            val et = view.findViewById<AppCompatEditText>(R.id.et)
                ?: return@run R.id.et
            val numTv = view.findViewById<AppCompatEditText>(R.id.numTv)
                ?: return@run R.id.numTv
            val sendBt = view.findViewById<AppCompatButton>(R.id.sendBt)
                ?: return@run R.id.sendBt
            val vLine = view.findViewById<View>(R.id.vLine)
                ?: return@run R.id.vLine
            // The cast requires the layout root to be a LinearLayoutCompat; any other root type
            // throws ClassCastException here.
            return ActivityTradePwdVerifyBinding(
                view as LinearLayoutCompat, accountNameTitle, sendBt, et, numTv, confirmBt, vLine
            )
        }
        // getResourceName turns the missing id into its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Types 1 and 2 take the phone from the cached PayShareHelper.mineLiveData value and fall
        // back to an empty string if it has no value yet; type 3 takes it from the "phone" extra.
        when (pageType) {
            1 -> {
                tvTitle.text = "忘记密码"
                binding.titleText.text = "忘记支付密码"
                // With the phone field disabled and possibly empty, submit can only become enabled
                // once that field holds text.
                binding.phoneInput.isEnabled = false
                // The text is set before the watchers are attached, so this assignment does not
                // run the submit check.
                binding.phoneInput.text = PayShareHelper.mineLiveData.value?.phone.orEmpty().toEditable()
            }
            2 -> {
                tvTitle.text = "设置密码"
                binding.titleText.text = "设置支付密码"
                binding.phoneInput.isEnabled = false
                binding.phoneInput.text = PayShareHelper.mineLiveData.value?.phone.orEmpty().toEditable()
            }
            3 -> {
                tvTitle.text = "安全验证"
                binding.titleText.text = "验证手机号"
                binding.phoneInput.isEnabled = false
                binding.phoneInput.text =
                    intent.getStringExtra("phone").orEmpty().toEditable()
            }
        }
        // Observing with this activity as owner ties updates to its lifecycle. A value of 0
        // re-enables the button with the retry label, and any other value, for example 42,
        // disables it and shows "42S".
        countDownViewModel.secondsLeft.observe(this) {
            if (it == 0) {
                binding.sendButton.isEnabled = true
                binding.sendButton.text = "重新获取"
            } else {
                binding.sendButton.isEnabled = false
                binding.sendButton.text = "${it}S"
            }
        }
        // Sending is gated on VerifyActivity; the code itself is requested in onActivityResult
        // under request 120.
        binding.sendButton.setOnClickListener {
            startActivityForResult<VerifyActivity>(requestCode = 120)
        }
        // Each watcher reads its own new text from the Editable and the other field from the
        // binding, so both apply the same rule to submit.
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            // Only afterTextChanged does any work; these two bodies exist because TextWatcher
            // requires them.
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // If editable is null, toString gives the text "null" rather than an empty string.
                val phone = editable.toString()
                val code = binding.codeInput.text.toString()
                binding.submitButton.isEnabled = phone.isNotEmpty() && code.isNotEmpty()
            }
        })
        // This mirrors the phone watcher, taking the code from the Editable and the phone from the
        // binding.
        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val phone = binding.phoneInput.text.toString()
                val code = editable.toString()
                binding.submitButton.isEnabled = phone.isNotEmpty() && code.isNotEmpty()
            }
        })
        // The code is read when the button is clicked. Types 1 and 2 hand it to ResetTradeActivity
        // with "type" 3 and 1 respectively, and type 3 binds the card from this screen.
        binding.submitButton.setOnClickListener {
            val verifyCode = binding.codeInput.text.toString()
            when (pageType) {
                1 -> {
                    startActivityForResult<ResetTradeActivity>(
                        "type" to 3,
                        "code" to verifyCode,
                        requestCode = 111
                    )
                }

                2 -> {
                    startActivityForResult<ResetTradeActivity>(
                        "type" to 1,
                        "code" to verifyCode,
                        requestCode = 111
                    )
                }

                // If "card" is missing or is not a BankCard, the as? cast yields null and the
                // click does nothing.
                3 -> {
                    (intent.getSerializableExtra("card") as? BankCard)?.also { card ->
                        runInLifecycle {
                            // Every path through both the try and the catch reaches
                            // dismissLoading, so the indicator is closed after success and after
                            // failure.
                            showLoading()
                            val result: ZMResponse<Boolean> = try {
                                // Card fields are sent through toString, and the captcha is the
                                // code typed on this screen.
                                val body = Api.coroutinesPost(
                                    ApiConstants.BIND_BANK_CARD, mapOf(
                                        "bankMobile" to card.bankMobile.toString(),
                                        "bankNo" to card.bankNo.toString(),
                                        "cardNo" to card.cardNo.toString(),
                                        "ownerName" to card.ownerName.toString(),
                                        "captcha" to verifyCode
                                    )
                                )
                                // The body is read on the IO dispatcher, and the parser is built
                                // from the same body it parses.
                                val response = withContext(Dispatchers.IO) {
                                    BindBankCardCall(body).parse(body)
                                }
                                // An unauthorized reply clears the stored token
                                if (response.code == 401) {
                                    Api.apiToken = ""
                                }
                                response
                            } catch (throwable: Throwable) {
                                throwable.printStackTrace()
                                // Each branch tests a different exception type. A cancellation
                                // gets an empty message, and any exception not listed falls to the
                                // generic else text.
                                val errorMessage = when (throwable) {
                                    is retrofit2.HttpException, is ConnectException -> {
                                        "加载失败，请稍后重试"
                                    }

                                    is SocketTimeoutException -> {
                                        "网络连接超时"
                                    }

                                    is com.google.gson.JsonParseException -> {
                                        "数据解析异常"
                                    }

                                    is CancellationException -> {
                                        ""
                                    }

                                    else -> {
                                        "加载失败，请稍后尝试"
                                    }
                                }
                                ZMResponse(errorMessage, 110, null)
                            }
                            dismissLoading()
                            // On success the caller receives RESULT_OK and this screen closes.
                            // Otherwise the toast shows either the server's message or the text
                            // mapped from the exception, and the user can submit again.
                            if (result.success) {
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else {
                                showToast(result.message)
                            }
                        }
                    }
                }
            }
        }
    }

    // Builds an intent for T with the given extras and starts it for a result
    private inline fun <reified T : Activity> startActivityForResult(
        vararg pairs: Pair<String, Any?>,
        requestCode: Int
    ) {
        // Each extra goes to the putExtra overload for its runtime type, and the first matching
        // branch wins; for example, a String takes the String branch even though it is also a
        // CharSequence and Serializable. A null value, or a value of a type not listed, matches no
        // branch and is left out of the intent.
        val intent = Intent(this, T::class.java)
        for ((name, value) in pairs) {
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
            }
        }
        // This resolves to the Activity overload taking an Intent, so the reply comes back through
        // onActivityResult with the same request code.
        startActivityForResult(intent, requestCode)
    }
}
