/*
 * Collects a new password twice plus an area. Every edit stores its text and reruns the shared
 * check lambda. The area row runs getCityList, and confirm compares the two entries before
 * loginPswSetCoroutine is run with this activity, whose index fields start at -1.
 */
package com.tallalia.lego.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.isPassword
import app.api.runInLifecycle
import app.api.showToast
import app.base.BaseActivity
import app.login.getCityList
import app.login.loginPswSetCoroutine
import com.tallalia.lego.R

/**
 * Set the login password and the city. cityId holds the picked district's city id (getCityList).
 */
class LoginPswSetActivity : BaseActivity() {
    var provinceIndex = -1
    var cityIndex = -1
    var districtIndex = -1
    var cityId = ""
    var password = ""
    var confirmPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_psw_set)
        val confirm = findViewById<TextView>(R.id.tv_login_psw_confirm)
        // Both entries need 8 or more characters and the first must pass isPassword. For example,
        // two different 8-character entries still enable confirm, since equality is only tested on
        // click.
        val check = { confirm.isEnabled = !(confirmPassword.length < 8 || password.length < 8 || !isPassword(password)) }
        findViewById<EditText>(R.id.et_login_psw).doAfterTextChanged { password = it.toString(); check() }
        findViewById<EditText>(R.id.et_login_psw_confirm).doAfterTextChanged { confirmPassword = it.toString(); check() }
        findViewById<View>(R.id.tv_login_area).setOnClickListener { runInLifecycle { getCityList() } }
        confirm.setOnClickListener {
            // A mismatch only shows a toast; nothing is sent.
            if (password != confirmPassword) showToast("2次密码不一致请重新输入")
            else runInLifecycle { loginPswSetCoroutine(this) }
        }
    }
}
