/*
 * Binds the layout's two text views once in Vb, then refills them through MyCardLoader each time
 * the screen resumes, so data changed on another screen shows on return.
 */
package com.tallalia.lego.mine.withdraw

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.api.runInLifecycle
import app.base.BaseActivity
import app.mine.bind.MyCardLoader
import com.tallalia.lego.R

/**
 * My bank card: owner and masked card number; unbind opens UnbindConfirmActivity (type 3).
 */
class MyCardActivity : BaseActivity() {
    class Vb(activity: Activity) {
        /**
         * The !! makes a layout without this id fail here, when Vb is built, and not at first use;
         * Vb must therefore be built after setContentView.
         */
        val tvName: TextView = activity.findViewById<TextView>(R.id.tvName)!!
        val tvCardInfo: TextView = activity.findViewById<TextView>(R.id.tvCardInfo)!!
    }

    lateinit var vb: Vb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_card)
        vb = Vb(this)
        findViewById<android.view.View>(R.id.unbindBt).setOnClickListener {
            startActivity(Intent(this, UnbindConfirmActivity::class.java).putExtra("type", 3))
        }
    }

    override fun onResume() {
        super.onResume()
        runInLifecycle { MyCardLoader(this).load() }
    }
}
