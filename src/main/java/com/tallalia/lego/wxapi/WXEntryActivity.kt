/*
 * Has no layout. Each delivered intent, whether at creation or through onNewIntent, goes to the
 * shared wxApi with a WxLoginCallback, and the activity closes at once.
 */
package com.tallalia.lego.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.article.PayShareHelper
import app.article.WxLoginCallback
import com.tallalia.lego.R
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The start the WeChat app calls back with its answers (login here, payments through the
 * .wxapi.WXPayEntryActivity alias): hands the intent to WxLoginCallback and finishes.
 */
class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent)
        handle(intent)
    }

    /**
     * The handle made here uses the application context, so it does not keep this short-lived
     * activity.
     */
    private fun handle(intent: Intent) {
        // Started by the callback alone, the app has no WeChat handle yet: made as LoginActivity makes it.
        if (PayShareHelper.wxApi == null) PayShareHelper.wxApi = WXAPIFactory.createWXAPI(applicationContext, getString(R.string.wx_app_id))
        PayShareHelper.wxApi?.handleIntent(intent, WxLoginCallback())
        finish()
    }
}
