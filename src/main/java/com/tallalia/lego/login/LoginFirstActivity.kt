/*
 * Collects the phone number for SMS login: each edit copies the text into phoneNumber and
 * recomputes whether tv_login_next is enabled, and a click runs sendPhoneCode through
 * runInLifecycle.
 */
package com.tallalia.lego.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.isPhoneNumber
import app.api.runInLifecycle
import app.base.BaseActivity
import app.login.sendPhoneCode
import com.tallalia.lego.R

/**
 * Phone entry: a valid number enables the button that sends the SMS code (sendPhoneCode).
 */
class LoginFirstActivity : BaseActivity() {
    var phoneNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_first)
        val next = findViewById<TextView>(R.id.tv_login_next)
        findViewById<EditText>(R.id.et_login_phone).doAfterTextChanged {
            phoneNumber = it.toString()
            // Recomputed on every change, so deleting one digit from an accepted number disables
            // the button again.
            next.isEnabled = phoneNumber.isPhoneNumber()
        }
        next.setOnClickListener { runInLifecycle { sendPhoneCode() } }
        findViewById<View>(R.id.iv_left).setOnClickListener { finish() }
    }
}
