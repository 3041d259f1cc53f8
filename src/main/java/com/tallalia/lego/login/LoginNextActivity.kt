/*
 * Runs the second login screen from intent extras kept in fields of this activity, which the login
 * jobs receive. A six-character code and a password share one confirm button; byPassword decides
 * which input is visible and which rule enables the button. Confirm runs WeChat register for type
 * "2" and otherwise the password or code check. The WeChat button first fetches an openId with
 * PayShareHelper.loginWithWx when the intent brought none, then runs DoWxLoginCoroutine.
 */
package com.tallalia.lego.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.runInLifecycle
import app.api.showToast
import app.article.PayShareHelper
import app.base.BaseActivity
import app.login.CheckLoginPswCoroutine
import app.login.CheckPhoneCodeCoroutine
import app.login.DoWxLoginCoroutine
import app.login.doWxRegister
import app.login.getUserInfo
import com.tallalia.lego.R
import com.tallalia.lego.model.LoginEvent
import com.tallalia.lego.view.PasswordInputEdt

/**
 * Second login step. type "0": login by the SMS code or by password; type "2": WeChat register
 * with the code. WeChat login is offered too.
 */
class LoginNextActivity : BaseActivity() {
    var type = "0"
    var phone = ""
    var code = ""
    var password = ""
    var wxName = ""
    var wxOpenId = ""
    var byPassword = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_next)
        // Missing extras fall back to type "0" and empty strings, so a bare intent opens the SMS
        // code login.
        type = intent.getStringExtra("type") ?: "0"
        phone = intent.getStringExtra("phone") ?: ""
        wxName = intent.getStringExtra("wxName") ?: ""
        wxOpenId = intent.getStringExtra("wxOpenId") ?: ""
        findViewById<TextView>(R.id.tv_login_phone).text = phone
        val confirm = findViewById<TextView>(R.id.tv_login_confirm)
        // Enabled only at exactly 6 characters; e.g. 5 keeps confirm disabled.
        findViewById<PasswordInputEdt>(R.id.et_code).onTextChanged = { code = it; confirm.isEnabled = it.length == 6 }
        findViewById<EditText>(R.id.et_login_psw).doAfterTextChanged { password = it.toString(); confirm.isEnabled = password.isNotEmpty() }
        val switch = findViewById<TextView>(R.id.tv_login_switch)
        // Type "2" offers no password login, so the mode switch is hidden.
        switch.visibility = if (type == "2") View.GONE else View.VISIBLE
        switch.setOnClickListener {
            byPassword = !byPassword
            // The label names the mode a further tap would switch to.
            switch.text = if (byPassword) "验证码登录" else "密码登录"
            findViewById<View>(R.id.et_code).visibility = if (byPassword) View.GONE else View.VISIBLE
            findViewById<View>(R.id.ll_login_psw).visibility = if (byPassword) View.VISIBLE else View.GONE
            // Re-evaluated because the button still holds the previous mode's state; e.g. a full
            // 6-character code, then a switch to an empty password, disables it.
            confirm.isEnabled = if (byPassword) password.isNotEmpty() else code.length == 6
        }
        findViewById<View>(R.id.tv_forget_psw).setOnClickListener {
            startActivity(Intent(this, ForgetLoginPswActivity::class.java).putExtra("type", "0").putExtra("phone", phone))
        }
        confirm.setOnClickListener {
            runInLifecycle {
                when {
                    // Register is tested first, so type "2" ignores byPassword.
                    type == "2" -> doWxRegister()
                    byPassword -> CheckLoginPswCoroutine(this)()
                    else -> CheckPhoneCodeCoroutine(this)()
                }
            }
        }
        findViewById<View>(R.id.ll_login_wx).setOnClickListener {
            runInLifecycle {
                // An openId from the intent skips the WeChat round trip.
                if (wxOpenId.isEmpty()) {
                    val event = PayShareHelper.loginWithWx()
                    // Any other event ends the job after the failure toast, leaving wxOpenId empty
                    // for another try.
                    if (event.id != LoginEvent.EVENT_WX_LOGGED) {
                        showToast("微信登录失败")
                        return@runInLifecycle
                    }
                    // A null openId or nickname is stored as an empty string.
                    wxOpenId = event.openId ?: ""
                    wxName = event.info?.nickName ?: ""
                }
                DoWxLoginCoroutine(this)()
            }
        }
        findViewById<View>(R.id.iv_left).setOnClickListener { finish() }
    }

    /** After a WeChat register: the user info decides where to go. */
    suspend fun loginSuccess(activity: LoginNextActivity) = activity.getUserInfo()

    companion object {
        /** After a login that stored the token: the user info decides where to go. */
        suspend fun onLoggedIn(activity: LoginNextActivity) = activity.getUserInfo()
    }
}
