/*
 * Shows whether a WeChat account and a bank card are bound and routes each button by that state.
 * LoadAccountCoroutine, given this activity, runs on every onResume, so the state is reloaded
 * after a bind or unbind screen returns. The handlers read account and bankCard when tapped, so
 * while both are still null each button takes its unbound path.
 */
package com.tallalia.lego.mine.withdraw

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.api.runInLifecycle
import app.base.BaseActivity
import app.mine.bind.BindWxTask
import app.mine.bind.LoadAccountCoroutine
import app.mine.pay.adapter.Account
import com.tallalia.lego.R

/**
 * Account page: WeChat and bank card, bound or not. A bound row opens unbind (WeChat) or my card
 * (bank); an unbound one binds.
 */
class AccountActivity : BaseActivity() {
    class Vb(activity: Activity) {
        val wechatBind: TextView = activity.findViewById<TextView>(R.id.wechatBind)!!
        val bankBind: TextView = activity.findViewById<TextView>(R.id.bankBind)!!
    }

    /**
     * Set in onCreate after setContentView, because Vb looks up both views as soon as it is built.
     */
    lateinit var vb: Vb
    var account: Account? = null
    var bankCard: Account? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        vb = Vb(this)
        vb.wechatBind.setOnClickListener {
            if (account == null) runInLifecycle { BindWxTask(this).run() }
            else startActivity(Intent(this, UnbindConfirmActivity::class.java).putExtra("type", 1))
        }
        vb.bankBind.setOnClickListener {
            startActivity(Intent(this, if (bankCard == null) BindCardActivity::class.java else MyCardActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        runInLifecycle { LoadAccountCoroutine(this).run() }
    }
}
