/*
 * Robolectric tests of the login flows against the shared stub server. The flows are login by SMS
 * code or password, and first-time password and city setup followed by the invite step. They also
 * include password reset behind a slider captcha, WX login, WX register, and resuming the login
 * steps from a stored token. Each screen is built by hand from the intent the previous one
 * started, fetched by started, because Robolectric records started activities without opening
 * them. SMS codes are read with server.lastCode, so a code step must come after the request that
 * sent the code.
 */
package com.tallalia.lego.login

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.article.PayShareHelper
import app.binding.ActivityCodeVerifyBinding
import app.imagepick.ProvinceCityDialog
import app.ui.captcha.CaptchaSeekBarListener
import com.tallalia.lego.MainActivity
import com.tallalia.lego.R
import com.tallalia.lego.mine.waitFor
import com.tallalia.lego.TestServer.server
import com.tallalia.lego.base.VerifyActivity
import com.tallalia.lego.view.PasswordInputEdt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun startServer() {
        // hashCode only forces the lazy server to start before any screen is built.
        server.hashCode()
    }

    private fun started(act: Activity): Intent {
        var next: Intent? = null
        // Polls because screens start the next one after a server reply; also keeps the intent,
        // since nextStartedActivity removes it from the queue.
        waitFor("started") { shadowOf(act).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun click(act: Activity, id: Int) = act.findViewById<View>(id)!!.performClick()

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** Phone entry, SMS code, login by code: returns the screen the login routes to. */
    private fun codeLogin(phone: String): Intent {
        val first = Robolectric.buildActivity(LoginFirstActivity::class.java).setup().get()
        first.findViewById<EditText>(R.id.et_login_phone)!!.setText(phone)
        click(first, R.id.tv_login_next)
        val next = Robolectric.buildActivity(LoginNextActivity::class.java, started(first)).setup().get()
        // lastCode reads the code the server sent for this phone after tv_login_next requested it.
        next.findViewById<PasswordInputEdt>(R.id.et_code)!!.text = server.lastCode(phone)
        click(next, R.id.tv_login_confirm)
        return started(next)
    }

    private fun passwordLogin(phone: String, password: String): LoginNextActivity {
        // The extras let the screen be built directly, skipping the phone step; tv_login_switch
        // then changes it to password entry.
        val next = Robolectric.buildActivity(LoginNextActivity::class.java, Intent().putExtra("type", "0").putExtra("phone", phone)).setup().get()
        click(next, R.id.tv_login_switch)
        next.findViewById<EditText>(R.id.et_login_psw)!!.setText(password)
        click(next, R.id.tv_login_confirm)
        return next
    }

    @Test
    fun codeLoginOfAUserWithCityAndInviterOpensMain() {
        val wrong = Robolectric.buildActivity(LoginNextActivity::class.java, Intent().putExtra("phone", "13800000001")).setup().get()
        val code = wrong.findViewById<PasswordInputEdt>(R.id.et_code)!!
        // A code that can't match is rejected, and the input is cleared.
        code.text = "00000x"
        click(wrong, R.id.tv_login_confirm)
        waitFor("toast") { toast() == "验证码错误" }
        assertEquals("", code.text)
        // After the failure, a fresh code login of the same phone still reaches MainActivity.
        assertEquals(MainActivity::class.java.name, codeLogin("13800000001").component!!.className)
    }

    @Test
    fun passwordLoginRejectsAWrongPasswordThenLogsIn() {
        val wrong = passwordLogin("13800000002", "wrong999")
        waitFor("toast") { toast() == "手机号或密码错误" }
        assertEquals("手机号或密码错误", toast())
        assertEquals(null, shadowOf(wrong).nextStartedActivity)
        assertEquals(MainActivity::class.java.name, started(passwordLogin("13800000002", "pass1234")).component!!.className)
    }

    @Test
    fun newUserSetsPasswordAndCityThenGetsTheInviteStep() {
        // A phone the server has no user for is routed to password setup first.
        assertEquals(LoginPswSetActivity::class.java.name, codeLogin("13800000021").component!!.className)
        val set = Robolectric.buildActivity(LoginPswSetActivity::class.java).setup().get()
        click(set, R.id.tv_login_area)
        var dialog: ProvinceCityDialog? = null
        // Polls until the dialog is attached and its provinceAdapter is set, so sure_bt has
        // entries to confirm.
        waitFor("province dialog") { dialog = set.supportFragmentManager.findFragmentByTag("ProvinceCity") as ProvinceCityDialog?; dialog?.provinceAdapter != null }
        dialog!!.requireView().findViewById<View>(R.id.sure_bt)!!.performClick()
        waitFor("cityId") { set.cityId.isNotEmpty() }
        assertEquals("北京市 北京市 东城区", set.findViewById<TextView>(R.id.tv_login_area)!!.text.toString())
        set.findViewById<EditText>(R.id.et_login_psw)!!.setText("abc12345")
        set.findViewById<EditText>(R.id.et_login_psw_confirm)!!.setText("abc12345")
        click(set, R.id.tv_login_psw_confirm)
        assertEquals(LoginInviteActivity::class.java.name, started(set).component!!.className)
        // Logging in again by password lands on the invite step, which shows the setup was stored
        // on the server.
        assertEquals(LoginInviteActivity::class.java.name, started(passwordLogin("13800000021", "abc12345")).component!!.className)
    }

    @Test
    fun inviteCodeConfirmAndSkipOpenMain() {
        // A new phone goes through password setup first; the invite screen is then built directly.
        assertEquals(LoginPswSetActivity::class.java.name, codeLogin("13800000031").component!!.className)
        val invite = Robolectric.buildActivity(LoginInviteActivity::class.java).setup().get()
        invite.findViewById<EditText>(R.id.et_login_invite)!!.setText("999999")
        click(invite, R.id.tv_login_invite_confirm)
        // An unknown invite code is rejected with a toast and nothing is started, so the second
        // code below is the one that leads on.
        waitFor("toast") { toast() == "邀请码不存在" }
        invite.findViewById<EditText>(R.id.et_login_invite)!!.setText("100001")
        click(invite, R.id.tv_login_invite_confirm)
        assertEquals(MainActivity::class.java.name, started(invite).component!!.className)

        // Logs in a second new phone so that the skip path runs for a user other than the invited
        // one.
        codeLogin("13800000032")
        val skip = Robolectric.buildActivity(LoginInviteActivity::class.java).setup().get()
        click(skip, R.id.tv_login_invite_jump)
        assertEquals(MainActivity::class.java.name, started(skip).component!!.className)
    }

    @Test
    fun forgotPasswordPassesTheCaptchaSendsTheCodeAndResets() {
        val forget = Robolectric.buildActivity(ForgetLoginPswActivity::class.java,
            Intent().putExtra("type", "0").putExtra("phone", "13800000003")).setup().get()
        click(forget, R.id.tv_get_code)
        val verifyIntent = started(forget)
        val verify = Robolectric.buildActivity(VerifyActivity::class.java, verifyIntent).setup().visible().get()
        val captcha = (verify.binding as ActivityCodeVerifyBinding).captchaView
        // room is the slide range in pixels, and progress is the target x scaled to 0..100 of that
        // range. For example, width 300, block 60 and target x 120 give 120 * 100 / 240 = 50; a
        // room of 0 or less gives 0.
        val room = captcha.vertifyView.width - captcha.vertifyView.blockSize
        val progress = if (room > 0) Math.round(captcha.vertifyView.target().x * 100f / room) else 0
        CaptchaSeekBarListener(captcha).apply {
            // Drives the listener by hand through a full drag, as a touch would: start, move to 0,
            // move to the target, stop.
            onStartTrackingTouch(captcha.seekBar); onProgressChanged(captcha.seekBar, 0, true)
            onProgressChanged(captcha.seekBar, progress, true); onStopTrackingTouch(captcha.seekBar)
        }
        // A matching position finishes VerifyActivity with RESULT_OK.
        assertTrue(verify.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        // The result is delivered by hand because Robolectric doesn't pass it back; forget then
        // requests the SMS code.
        shadowOf(forget).receiveResult(verifyIntent, Activity.RESULT_OK, null)
        waitFor("toast") { toast() == "验证码发送成功" }
        forget.findViewById<EditText>(R.id.et_code)!!.setText(server.lastCode("13800000003"))
        forget.findViewById<EditText>(R.id.et_login_psw)!!.setText("newpass123")
        forget.findViewById<EditText>(R.id.et_login_psw_confirm)!!.setText("newpass123")
        click(forget, R.id.tv_reset_confirm)
        waitFor("finish") { forget.isFinishing }
        assertEquals("修改成功", toast())
        // Password login accepts the new password afterwards.
        assertEquals(LoginPswSetActivity::class.java.name, started(passwordLogin("13800000003", "newpass123")).component!!.className)
    }

    @Test
    fun weChatLoginAsksConsentAndReachesTheSdkAnswer() {
        PayShareHelper.wxApi = null
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, R.id.ll_login_wx)
        var dialog: DialogFragment? = null
        // The consent dialog uses the TradePwdDialog tag, and the wait also covers its view being
        // created.
        waitFor("pay dialog") { dialog = login.supportFragmentManager.findFragmentByTag("TradePwdDialog") as DialogFragment?; dialog?.view != null }
        dialog!!.requireView().findViewById<View>(R.id.tv_agree)!!.performClick()
        waitFor("toast") { toast() == "请先安装微信" }
        assertEquals("请先安装微信", toast())
        // Agreement is remembered, so the second click below goes straight to the SDK without the
        // dialog.
        assertTrue(login.isAgreeProtocol)
        // With a package of that name (not the signed WeChat app) the SDK does not send the request.
        shadowOf(login.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; signatures = arrayOf(Signature(byteArrayOf(1, 2)))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        click(login, R.id.ll_login_wx)
        waitFor("toast") { toast() == "微信登录失败" }
        assertEquals("微信登录失败", toast())
    }

    @Test
    fun weChatRegisterBindsAPhoneWithTheCaptchaAndTheCode() {
        val wx = Robolectric.buildActivity(WxLoginActivity::class.java,
            Intent().putExtra("wxName", "微信用户").putExtra("wxOpenId", "wx-open-41")).setup().get()
        wx.findViewById<EditText>(R.id.et_login_phone)!!.setText("13800000041")
        click(wx, R.id.tv_login_confirm)
        val verify = started(wx)
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        // Returning RESULT_OK from the captcha screen makes wx send the code and start the code
        // screen.
        shadowOf(wx).receiveResult(verify, Activity.RESULT_OK, null)
        val nextIntent = started(wx)
        // The register path opens LoginNextActivity with type 2.
        assertEquals("2", nextIntent.getStringExtra("type"))
        val next = Robolectric.buildActivity(LoginNextActivity::class.java, nextIntent).setup().get()
        next.findViewById<PasswordInputEdt>(R.id.et_code)!!.text = server.lastCode("13800000041")
        click(next, R.id.tv_login_confirm)
        assertEquals(LoginPswSetActivity::class.java.name, started(next).component!!.className)
    }

    @Test
    fun agreementLinkOpensTheArticlePage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Invokes the agreement link action directly instead of clicking the span in the text.
        app.login.UserAgreementAction(app.login.UserAgreementOwner(login)).invoke()
        val page = started(login)
        assertEquals(com.tallalia.lego.base.WebActivity::class.java.name, page.component!!.className)
    }

    @Test
    fun theStoredTokenResumesTheLoginStepsAtStart() {
        // The code login stores the new user's token, and a fresh MainActivity reads it and sends
        // the unfinished user on to password setup.
        codeLogin("13800000051")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginPswSetActivity::class.java.name, started(main).component!!.className)
    }
}
