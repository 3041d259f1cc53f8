/*
 * Drives the app's WeChat login and pay flows under Robolectric by acting as the WeChat app.
 * Before each test a fake WeChat package is installed. A tap in the app must start an intent into
 * that package, and answer() then sends a response bundle back through the SDK's own channel to
 * the app's entry activity. started() removes the intent it returns, so each call consumes one
 * launch, and calls must follow the order in which the app starts screens. The test server
 * supplies login codes, SMS codes and the pay query, and both tests read its state to check
 * results.
 */
package com.tallalia.lego.login

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.api.Api
import app.article.PayShareHelper
import app.imagepick.PayTypeDialog
import com.tallalia.lego.MainActivity
import com.tallalia.lego.R
import com.tallalia.lego.TestServer.server
import com.tallalia.lego.home.TopupActivity
import com.tallalia.lego.mine.loginAs
import com.tallalia.lego.mine.waitFor
import com.tallalia.lego.view.PasswordInputEdt
import com.tallalia.lego.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** WeChat's answers reach the app; the test plays the WeChat app, which can't run here. */
@RunWith(RobolectricTestRunner::class)
class WxTest {
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun installWeChat() {
        // Touches the shared server only so that it is set up before the test; the hash is
        // discarded.
        server.hashCode()
        // wxApi is cleared here and again in noWx, so no instance from another test carries over
        // into this one.
        PayShareHelper.wxApi = null
        // The WeChat app as the SDK checks it: its package, signed as the SDK expects, naming its pay entry.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        // Robolectric's package manager from now on reports this package, with the signature read
        // from the SDK and the pay entry named in its metadata.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; signatures = arrayOf(Signature(signature))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity") }
            }
        })
    }

    @After
    fun noWx() { PayShareHelper.wxApi = null }

    /**
     * Polls until an activity start has been recorded and returns it. nextStartedActivity removes
     * the intent it hands back, so a second call waits for the next launch rather than seeing this
     * one again.
     */
    private fun started(): Intent {
        var next: Intent? = null
        waitFor("started") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** What the WeChat app sends back: the answer's bundle through the SDK's channel, to the app's entry. */
    private fun answer(resp: BaseResp, entry: String) {
        // Only the package name is overridden, so the message goes out under WeChat's package
        // while it uses the app's context.
        val weChat = object : ContextWrapper(app) { override fun getPackageName() = "com.tencent.mm" }
        assertTrue(MMessageActV2.send(weChat, MMessageActV2.Args().apply {
            // The target class names an entry under the app's wxapi package; for pay this is
            // WXPayEntryActivity, which the assertion below requires to resolve to
            // WXEntryActivity.
            targetPkgName = app.packageName; targetClassName = "${app.packageName}.wxapi.$entry"; content = "weixin://sendresp"
            // The response writes its own fields into the bundle, and the token entry is added
            // beside them.
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        }))
        val intent = started()
        // An activity-alias resolves to its targetActivity and a plain entry to its own class
        // name; either way, the answer must land in WXEntryActivity.
        assertEquals(WXEntryActivity::class.java.name, app.packageManager.getActivityInfo(intent.component!!, 0).targetActivity ?: intent.component!!.className)
        // The entry handles the answer in onCreate and must already be finishing once it has been
        // created.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get().isFinishing)
    }

    /** WeChat login on the login screen, answered by the WeChat app with this code: the screen it leads to. */
    private fun weChatLogin(code: String): Intent {
        // setup() takes the login screen through create, start and resume, so its views accept
        // clicks.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The agreement flag is set directly rather than by tapping anything.
        login.isAgreeProtocol = true
        login.findViewById<View>(R.id.ll_login_wx).performClick()
        // The tap must have launched WeChat itself, and this call consumes that launch before the
        // answer's own launch.
        assertEquals("com.tencent.mm", started().component!!.packageName)
        // The auth response carries the code the server issued and arrives at WXEntryActivity.
        answer(SendAuth.Resp().apply { this.code = code; state = "zmLogin" }, "WXEntryActivity")
        // The screen the login leads to is the launch that follows the entry's.
        return started()
    }

    @Test
    fun weChatLoginOfANewOpenIdBindsAPhoneThenTheSameCodeLogsIn() {
        // A fresh code from the server whose WeChat identity has no account yet, so the login has
        // to ask for a phone number.
        val code = server.state().newWxCode()
        val bind = weChatLogin(code)
        assertEquals(WxLoginActivity::class.java.name, bind.component!!.className)
        // The bind screen receives the openId that the server holds for that code.
        assertEquals(server.state().wxIdentity(code).get("openId").asString, bind.getStringExtra("wxOpenId"))
        val wx = Robolectric.buildActivity(WxLoginActivity::class.java, bind).setup().get()
        wx.findViewById<EditText>(R.id.et_login_phone)!!.setText("13800000061")
        wx.findViewById<View>(R.id.tv_login_confirm).performClick()
        // Confirming starts a screen for a result. The test answers it with RESULT_OK by hand,
        // because no real screen returns one here.
        shadowOf(wx).receiveResult(started(), Activity.RESULT_OK, null)
        val next = Robolectric.buildActivity(LoginNextActivity::class.java, started()).setup().get()
        // The code typed in is the SMS code the server last issued for that phone.
        next.findViewById<PasswordInputEdt>(R.id.et_code)!!.text = server.lastCode("13800000061")
        next.findViewById<View>(R.id.tv_login_confirm).performClick()
        assertEquals(LoginPswSetActivity::class.java.name, started().component!!.className)

        // The token is cleared so that the second login has to issue a new one.
        Api.apiToken = ""
        // The same code now maps to the account bound above, so it logs in and reaches the same
        // password screen directly.
        assertEquals(LoginPswSetActivity::class.java.name, weChatLogin(code).component!!.className)
        assertTrue(Api.apiToken.isNotEmpty())
    }

    @Test
    fun weChatPayAnswerResumesTheWaitingTopupPaidThenUnpaid() {
        // A saved login: the launcher reads the token back, and no login screen opens.
        loginAs("13800000001", "abc123456")
        // commit() writes synchronously, so the launcher built next finds the token.
        app.getSharedPreferences("token", 0).edit().putString("token", Api.apiToken).commit()
        // Cleared so that only the launcher's read can bring the token back.
        Api.apiToken = ""
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val topup = Robolectric.buildActivity(TopupActivity::class.java).setup().get()
        // Confirm is tapped only once the amounts from the server have arrived.
        waitFor("denominations") { topup.amount.isNotEmpty() }
        topup.findViewById<EditText>(R.id.et_top_up_phone).setText("13800000001")
        // Two rounds run on the same screen, one with the success code and one with the
        // user-cancel code, each paired with the toast it must produce.
        for ((errCode, toast) in listOf(BaseResp.ErrCode.ERR_OK to "订单未支付", BaseResp.ErrCode.ERR_USER_CANCEL to "支付失败")) {
            topup.findViewById<View>(R.id.tv_top_up_confirm).performClick()
            var dialog: PayTypeDialog? = null
            // The dialog is looked up by its tag and used only once its confirm button exists.
            waitFor("pay dialog") { dialog = topup.supportFragmentManager.findFragmentByTag("TradePwdDialog") as PayTypeDialog?; dialog?.confirmButton != null }
            dialog!!.confirmButton!!.performClick()
            assertEquals("com.tencent.mm", started().component!!.packageName)
            // Toasts are cleared here so that the first round's toast cannot satisfy the second
            // round's wait.
            ShadowToast.reset()
            answer(PayResp().apply { this.errCode = errCode }, "WXPayEntryActivity")
            // Paid as the SDK answers, the stub's pay query still decides: nothing paid the order.
            waitFor(toast) { ShadowToast.getTextOfLatestToast() == toast }
        }
    }
}
