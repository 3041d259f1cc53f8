/*
 * Holds the second step of the phone change. The new phone and the code are read from their fields
 * when their buttons are tapped and kept in newPhone and enteredCode, and the checkIsExist and
 * resetPhone jobs run on this activity. Sending the code waits for onActivityResult, so it happens
 * only after request 10 returns RESULT_OK.
 */
package com.tallalia.lego.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.api.runInLifecycle
import app.mine.task.checkIsExist
import app.mine.task.resetPhone
import app.mine.task.sendPhoneCode
import com.tallalia.lego.R

/**
 * Change phone, step 2: the new phone is checked as unregistered, verified, sent a code, then saved.
 */
class ResetPhoneNextActivity : AppCompatActivity() {
    var newPhone = ""
    var enteredCode = ""
    @JvmField var loading = false
    @JvmField var countdownSeconds = 60

    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_phone_next)
        findViewById<View>(R.id.ll_left).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_get_code).setOnClickListener {
            // Read on each tap, so editing the number between taps changes what checkIsExist works
            // with.
            newPhone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            runInLifecycle { checkIsExist() }
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            enteredCode = findViewById<EditText>(R.id.et_code).text.toString().trim()
            runInLifecycle { resetPhone() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The captcha screen of checkIsExist answers under 10; then the code goes to the new phone.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) runInLifecycle { sendPhoneCode() }
    }
}
