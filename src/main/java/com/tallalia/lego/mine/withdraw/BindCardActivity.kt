/*
 * Reads the four fields trimmed on confirm and stops with a toast if any is empty. Otherwise it
 * sends them as a parameter map to BindCardSubmitBlock, run through runInLifecycle. When an OK
 * result comes back for request code 111, the screen passes RESULT_OK on to its caller and closes.
 */
package com.tallalia.lego.mine.withdraw

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import app.api.runInLifecycle
import app.api.showToast
import app.base.BaseActivity
import app.mine.bind.BindCardSubmitBlock
import com.tallalia.lego.R

/**
 * Bind a bank card: owner, ID number, card number and phone are checked by the server, then the
 * phone's SMS code is verified on TradePwdVerifyActivity (type 3), which binds the card.
 */
class BindCardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_card)
        // The order of these ids fixes the order of the destructuring below, so swapping two ids
        // silently swaps the values sent.
        val fields = listOf(R.id.ownerEt, R.id.cardNoEt, R.id.bankNoEt, R.id.phoneEt).map { findViewById<EditText>(it) }
        findViewById<android.view.View>(R.id.confirmBt).setOnClickListener {
            val (ownerName, cardNo, bankNo, phone) = fields.map { it.text.toString().trim() }
            if (listOf(ownerName, cardNo, bankNo, phone).any { it.isEmpty() }) {
                showToast("请填写完整信息")
                return@setOnClickListener
            }
            // The phone goes to the server under the key bankMobile.
            val params = mapOf<String, Any>("ownerName" to ownerName, "cardNo" to cardNo, "bankNo" to bankNo, "bankMobile" to phone)
            runInLifecycle { BindCardSubmitBlock(this, params, cardNo, bankNo, phone, ownerName)() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
