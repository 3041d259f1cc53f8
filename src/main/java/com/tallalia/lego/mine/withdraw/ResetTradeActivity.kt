/*
 * Checks the new password locally, then posts it to the set or change endpoint that type selects.
 * It turns the response, or any exception, into a ZMResponse whose message is always shown. Only
 * on success does it mark the cached user data as having a trade password and finish with
 * RESULT_OK.
 */
package com.tallalia.lego.mine.withdraw

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.api.Api
import app.api.runInLifecycle
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import app.base.BaseActivity
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse

/**
 * Sets the 6-digit trade password. Type 1 (first set) and 3 (forgotten) carry the SMS "code";
 * type 2 (change) asks for the old password instead. RESULT_OK on success.
 */
class ResetTradeActivity : BaseActivity() {
    /**
     * Read once on first use; a missing extra counts as 1.
     */
    private val type by lazy { intent.getIntExtra("type", 1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_trade)
        val oldEt = findViewById<EditText>(R.id.oldPwdEt)
        val pwdEt = findViewById<EditText>(R.id.pwdEt)
        val againEt = findViewById<EditText>(R.id.pwdAgainEt)
        if (type != 2) oldEt.visibility = View.GONE
        findViewById<View>(R.id.confirmBt).setOnClickListener {
            val pwd = pwdEt.text.toString()
            // Exactly six digits are required, so 12345 or 12a456 stops here. The .let {} turns
            // the toast's result into Unit for the labelled return.
            if (!pwd.matches(Regex("\\d{6}"))) return@setOnClickListener showToast("请输入6位数字密码").let { }
            if (pwd != againEt.text.toString()) return@setOnClickListener showToast("两次输入的密码不一致").let { }
            // A missing code extra is sent as an empty captcha.
            val params = if (type == 2) mapOf("oldPwd" to oldEt.text.toString(), "tradePwd" to pwd)
            else mapOf("captcha" to intent.getStringExtra("code").orEmpty(), "tradePwd" to pwd)
            runInLifecycle {
                showLoading()
                val res = try {
                    val body = Api.coroutinesPost(if (type == 2) CHANGE_URL else SET_URL, params)
                    object : ResponseBodyParser<Any>(body) {}.invoke(body)
                } catch (e: Exception) {
                    // Network or parsing failures become a failed response with code 110, so the
                    // toast and the success check below run the same way for them.
                    ZMResponse<Any>("加载失败，请稍后重试", 110, null)
                }
                dismissLoading()
                showToast(res.message)
                if (res.success) {
                    PayShareHelper.mineLiveData.value?.hasTradePwd = true
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    companion object {
        const val SET_URL = "api/front/user/tradePwd/set"
        const val CHANGE_URL = "api/front/user/tradePwd/change"
    }
}
