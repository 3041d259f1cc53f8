/*
 * Reads the current phone from PayShareHelper.mineLiveData on every access of phone and shows it
 * masked. tv_get_code runs SendPhoneCodeTask, and tv_next stores the trimmed entry in enteredCode
 * before ResetPhoneCodeCheck.checkPhoneCode is given this activity. loading and countdownSeconds
 * are @JvmField, so Java code reads and writes them as plain fields.
 */
package com.tallalia.lego.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.maskPhone
import app.api.runInLifecycle
import app.article.PayShareHelper
import app.mine.task.ResetPhoneCodeCheck
import app.mine.task.SendPhoneCodeTask
import com.tallalia.lego.R

/**
 * Change phone, step 1: a code is sent to the current phone and checked, then step 2 opens.
 */
class ResetPhoneFirstActivity : AppCompatActivity() {
    /**
     * A missing value or phone gives an empty string, which maskPhone then receives.
     */
    val phone: String get() = PayShareHelper.mineLiveData.value?.phone ?: ""
    var enteredCode = ""
    var isLoading = false
    @JvmField var loading = false
    @JvmField var countdownSeconds = 60
    val tvCode: TextView get() = findViewById(R.id.tv_get_code)

    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_phone_first)
        findViewById<View>(R.id.ll_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_phone).text = phone.maskPhone()
        tvCode.setOnClickListener { runInLifecycle { SendPhoneCodeTask(this).run() } }
        findViewById<View>(R.id.tv_next).setOnClickListener {
            // Read and trimmed at click time, so surrounding spaces never reach the check.
            enteredCode = findViewById<EditText>(R.id.et_code).text.toString().trim()
            runInLifecycle { ResetPhoneCodeCheck.checkPhoneCode(this) }
        }
    }
}
