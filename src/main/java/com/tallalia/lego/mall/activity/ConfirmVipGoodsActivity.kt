/*
 * Shows a VIP goods pre-order loaded by ConfirmVipLoadJob, which is given this activity and so can
 * reach the id extra, the views and the preOrderInfo and addressId fields. The load runs with the
 * loading indicator on, in onCreate and again whenever request 1, the address list, returns.
 */
package com.tallalia.lego.mall.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.api.runInLifecycle
import app.base.BaseActivity
import app.goods.detail.ConfirmVipLoadJob
import com.tallalia.lego.R
import com.tallalia.lego.mine.address.AddressListActivity
import com.tallalia.lego.model.PreOrderInfo

/**
 * Confirms a VIP goods pre-order: the goods, its price and the delivery address (or a row to add one).
 */
class ConfirmVipGoodsActivity : BaseActivity() {
    /**
     * The id extra is read on first access and cached; a missing one becomes an empty string.
     */
    val orderIdLazy: Lazy<String> = lazy { intent.getStringExtra("id") ?: "" }
    var preOrderInfo: PreOrderInfo? = null
    var addressId = ""
    /**
     * Views looks up every view when built, so vb must not be touched before setContentView.
     */
    val vb by lazy { Views() }

    inner class Views {
        val ivGoodsImage: AppCompatImageView = findViewById(R.id.ivGoodsImage)
        val tvGoodsName: TextView = findViewById(R.id.tvGoodsName)
        val tvGoodsPrice: TextView = findViewById(R.id.tvGoodsPrice)
        val tvActivation: TextView = findViewById(R.id.tvActivation)
        val tvAddress: TextView = findViewById(R.id.tvAddress)
        val tvAddressUser: TextView = findViewById(R.id.tvAddressUser)
        val layoutAddAddress: View = findViewById(R.id.layoutAddAddress)
        val layoutAddress: View = findViewById(R.id.layoutAddress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_vip_goods)
        // no address yet: the address list, where one is added; the pre-order loads again on return
        vb.layoutAddAddress.setOnClickListener { startActivityForResult(Intent(this, AddressListActivity::class.java), 1) }
        showLoading()
        runInLifecycle(ConfirmVipLoadJob(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result of request 1 reloads, whatever resultCode, so backing out of the address list
        // also refetches.
        if (requestCode == 1) {
            showLoading()
            runInLifecycle(ConfirmVipLoadJob(this))
        }
    }
}
