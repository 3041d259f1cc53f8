/*
 * Starts either phone or WeChat login, but only once the protocol consent flag is set. onCreate
 * creates the shared WeChat handle if none exists, reads the stored consent and fills the
 * agreement line with its clickable spans. Both buttons go through login, which records the type
 * and picks a branch. loginWithWxCoroutine passes an openId and this activity on to
 * wxLoginContinuation.
 */
package com.tallalia.lego.login

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.appendBlock
import app.api.runInLifecycle
import app.api.showToast
import app.article.PayShareHelper
import app.article.SpanTextBuilder
import app.base.BaseActivity
import app.login.PrivacyAgreementOwner
import app.login.UserAgreementOwner
import app.login.PrivacyAgreementAction
import app.login.UserAgreementAction
import app.login.getProtocolCoroutine
import app.login.wxLogin
import app.login.wxLoginContinuation
import com.tallalia.lego.R
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Login entry: protocol consent, then login by phone (loginType "0") or by WeChat ("1").
 */
class LoginActivity : BaseActivity() {
    var isAgreeProtocol = false
    var loginType = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The WeChat handle the login jobs send through; the app id is a setting.
        if (PayShareHelper.wxApi == null) PayShareHelper.wxApi = WXAPIFactory.createWXAPI(applicationContext, getString(R.string.wx_app_id))
        // Only the stored string "1" counts as agreed; a missing or other value leaves
        // isAgreeProtocol false and the icon as laid out.
        isAgreeProtocol = PayShareHelper.getPreference(this, "isAgreeProtocol") == "1"
        if (isAgreeProtocol) findViewById<ImageView>(R.id.iv_user_protocol).setImageResource(R.mipmap.check_icon_selected)
        findViewById<TextView>(R.id.tv_user_protocol).apply {
            text = agreementText(this@LoginActivity)
            // Without LinkMovementMethod the clickable spans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<View>(R.id.tv_login_phone).setOnClickListener { login("0") }
        findViewById<View>(R.id.ll_login_wx).setOnClickListener { login("1") }
    }

    private fun login(type: String) {
        loginType = type
        // The checks run in order: missing consent wins over any type, type "0" needs nothing
        // more, and type "1" also needs WeChat installed. For example, type "1" without WeChat
        // ends in the install toast.
        when {
            !isAgreeProtocol -> runInLifecycle { getProtocolCoroutine() }
            type == "0" -> startActivity(Intent(this, LoginFirstActivity::class.java))
            PayShareHelper.isWeChatInstalled(this) -> runInLifecycle { wxLogin() }
            else -> showToast("请先安装微信")
        }
    }

    suspend fun loginWithWxCoroutine(openId: String) = wxLoginContinuation(this, openId)

    companion object {
        /** The agreement line with its two links to the article pages. */
        fun agreementText(activity: androidx.appcompat.app.AppCompatActivity) = "我已阅读并同意"
            .appendBlock("《用户协议》") { SpanTextBuilder.`clickable$default`(it, 0, 0, UserAgreementAction(UserAgreementOwner(activity)), 3) }
            .appendBlock("和") { it }
            .appendBlock("《隐私协议》") { SpanTextBuilder.`clickable$default`(it, 0, 0, PrivacyAgreementAction(PrivacyAgreementOwner(activity)), 3) }
    }
}
