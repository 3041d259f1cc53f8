/*
 * Tests the Mine tab and the screens reached from it against the shared test server: profile and
 * income, logout, nickname, avatar, WeChat number and QR, phone change, and the update check.
 * Tests read and edit the server's state through st. Tests that change a seed user write the seed
 * value back at the end, so later tests see the same data. dialog waits until a dialog fragment
 * has a view, and pickImage plays the system picker by answering the pick request with a PNG
 * written to the cache.
 */
package com.tallalia.lego.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.api.Api
import app.article.PayShareHelper
import app.imagepick.ImagePickDialog
import com.tallalia.lego.R
import com.tallalia.lego.TestServer
import com.tallalia.lego.common.update.UpdateActivity
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    /**
     * A getter, so every use reads the server's current state.
     */
    private val st get() = TestServer.server.state()

    @Before
    fun startServer() {
        // Reading the property sets the server up before each test; its value is not used.
        TestServer.server
    }

    private inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T {
        // A fragment counts only once its view exists, so callers can look up views in it straight
        // away.
        waitFor("dialog") { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        // If several dialogs of the type are present, the first one is returned.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun mineTabShowsTheProfileAndIncomeFromTheServer() {
        loginAs("13800000001", "abc123456")
        // The token is saved as a preference as well as set in Api.
        PayShareHelper.savePreference(Robolectric.buildActivity(Activity::class.java).get(), "token", Api.apiToken)
        val (_, mine) = mineTab()
        val view = mine.requireView()
        waitFor("income") { view.findViewById<TextView>(R.id.tv_mine_total_imcome).text.isNotEmpty() && view.findViewById<TextView>(R.id.tv_nickName).text.isNotEmpty() }
        assertEquals("乐购小店", view.findViewById<TextView>(R.id.tv_nickName).text.toString())
        assertEquals("推荐码：100001", view.findViewById<TextView>(R.id.tv_mine_invite_code).text.toString())
        // seed incomes of user 1: 3.20 + 1.80 + 5.00 + 2.50 + 8.00; today 3.20 + 5.00; the balance is his wallet's (seed 300)
        assertEquals("20.5", view.findViewById<TextView>(R.id.tv_mine_total_imcome).text.toString())
        assertEquals("300", view.findViewById<TextView>(R.id.tv_mine_balance_num).text.toString())
        assertEquals("8.2", view.findViewById<TextView>(R.id.tv_mine_income_today).text.toString())
        assertEquals("每月10号及以后可以提现", view.findViewById<TextView>(R.id.tv_mine_withdraw_date).text.toString())
        view.findViewById<android.view.View>(R.id.iv_mine_customer_service).performClick()
        waitFor("service dialog") { mine.childFragmentManager.findFragmentByTag("csd") != null }
        // The customer service dialog receives its text as the content argument.
        assertEquals("legoservice01", mine.childFragmentManager.findFragmentByTag("csd")!!.requireArguments().getString("content"))
    }

    @Test
    fun loggedOutEntriesThatNeedTheProfileDoNothing() {
        // With an empty token, the two entries that need a profile must start nothing.
        Api.apiToken = ""
        val (main, mine) = mineTab()
        mine.requireView().findViewById<android.view.View>(R.id.ll_mine_provider).performClick()
        mine.requireView().findViewById<android.view.View>(R.id.tv_mine_withdraw).performClick()
        // null means that neither click started any screen.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun logoutFromSettingsClearsTheTokenAndProfile() {
        loginAs("13800000001", "abc123456")
        val (main, mine) = mineTab()
        mine.requireView().findViewById<android.view.View>(R.id.iv_mine_settings).performClick()
        // Settings is opened for a result, and the test uses that request to feed the logout back.
        val toSettings = shadowOf(main).nextStartedActivityForResult
        assertEquals(SettingActivity::class.java.name, toSettings.intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, toSettings.intent).setup().get()
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", settings.findViewById<TextView>(R.id.tv_setting_phone).text.toString())
        settings.findViewById<TextView>(R.id.tv_setting_logout).performClick()
        // Logout ends settings with result code 1. The test passes that result to main by hand,
        // because Robolectric does not deliver it.
        assertEquals(1, shadowOf(settings).resultCode)
        shadowOf(main).receiveResult(toSettings.intent, 1, null)
        waitFor("logout") { Api.apiToken.isEmpty() }
        assertNull(PayShareHelper.mineLiveData.value)
        assertEquals("", PayShareHelper.getPreference(main, "token"))
        // After logout, the pager is back on its first page.
        assertEquals(0, main.findViewById<ViewPager2>(R.id.home_view_pager).currentItem)
    }

    @Test
    fun changeNickname() {
        loginAs("13800000002", "pass1234")
        val personal = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        personal.findViewById<android.view.View>(R.id.rl_personal_nickname).performClick()
        val dialog = dialog<app.imagepick.NicknameDialog>(personal)
        // The dialog opens already filled with the current nickname.
        assertEquals("小王", dialog.requireView().findViewById<EditText>(R.id.et_nickname).text.toString())
        dialog.requireView().findViewById<EditText>(R.id.et_nickname).setText("王小二")
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        waitFor("nickname") { personal.findViewById<TextView>(R.id.tv_personal_nickname).text.toString() == "王小二" }
        // The server's record of user 2 has changed, not only the screen.
        assertEquals("王小二", st.userBy("uid", "2").get("nickname").asString)
        // The seed nickname is put back, since other tests here expect user 2 to be named with it.
        st.userBy("uid", "2").addProperty("nickname", "小王")
    }

    @Test
    fun confirmingTheNicknameUneditedKeepsIt() {
        loginAs("13800000002", "pass1234")
        val personal = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        personal.findViewById<android.view.View>(R.id.rl_personal_nickname).performClick()
        dialog<app.imagepick.NicknameDialog>(personal).requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        // Confirming without an edit still closes the dialog.
        waitFor("dialog closed") { personal.supportFragmentManager.fragments.none { it is app.imagepick.NicknameDialog } }
        // The screen's nickname stays at the seed value.
        assertEquals("小王", personal.nickname)
    }

    @Test
    fun inviterShowsTheInvitingUser() {
        loginAs("13800000002", "pass1234")
        val personal = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        personal.findViewById<android.view.View>(R.id.rl_personal_inviter).performClick()
        val dialog = dialog<app.imagepick.InviterDialog>(personal)
        assertEquals("乐购小店", dialog.requireView().findViewById<TextView>(R.id.tv_inviter_nickname).text.toString())
    }

    /** Picks a new PNG through the ImagePickDialog that a click on the view opened. */
    private fun pickImage(activity: FragmentActivity, size: Int) {
        val pick = dialog<ImagePickDialog>(activity)
        pick.requireView().findViewById<TextView>(R.id.option_1).performClick()
        // Idling runs the posted work that launches the pick.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // The size is part of the file name, so two picks of different sizes write different
        // files.
        val png = File(activity.cacheDir, "picked$size.png")
        val bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
        png.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The PNG's file URI is returned as the pick's data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
    }

    @Test
    fun changeAvatarUploadsThePickedImage() {
        loginAs("13800000002", "pass1234")
        val personal = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        personal.findViewById<android.view.View>(R.id.rl_personal_avatar).performClick()
        pickImage(personal, 8)
        // Waits until the server stores a non-empty avatar URL for user 2.
        waitFor("avatar") { st.userBy("uid", "2").get("avatar").asString.isNotEmpty() }
        val url = st.userBy("uid", "2").get("avatar").asString
        // Uploaded files are served under the uploads path of the server's base URL.
        assertTrue(url.startsWith(TestServer.server.baseUrl() + "uploads/"))
        // the URL serves the uploaded image (the picked one, 8 px wide, as the app's JPEG)
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use {
            assertEquals("image/jpeg", it.header("Content-Type"))
            assertEquals(8, android.graphics.BitmapFactory.decodeStream(it.body()!!.byteStream()).width)
        }
        // Cleared back to empty for later tests.
        st.userBy("uid", "2").addProperty("avatar", "")
    }

    @Test
    fun cancellingTheImagePickEndsItsWait() {
        loginAs("13800000001", "abc123456")
        val wechat = Robolectric.buildActivity(WechatSetActivity::class.java).setup().get()
        wechat.findViewById<android.view.View>(R.id.siv_wx_qr).performClick()
        dialog<ImagePickDialog>(wechat).requireView().findViewById<TextView>(R.id.cancel).performClick()
        // Cancelling must end the coroutine that waits for the pick, which leaves the screen's
        // lifecycle scope with no child jobs.
        waitFor("the pick's caller") { wechat.lifecycleScope.coroutineContext.job.children.none() }
    }

    @Test
    fun wechatQrKeepsTheLatestPick() {
        loginAs("13800000001", "abc123456")
        val wechat = Robolectric.buildActivity(WechatSetActivity::class.java).setup().get()
        wechat.findViewById<android.view.View>(R.id.siv_wx_qr).performClick()
        pickImage(wechat, 8)
        // photos holds the single QR image.
        waitFor("first pick") { wechat.photos.size == 1 }
        val first = wechat.photos[0]
        wechat.findViewById<android.view.View>(R.id.siv_wx_qr).performClick()
        pickImage(wechat, 16)
        // The second pick replaces the first: there is still one photo, but a different one.
        waitFor("second pick") { wechat.photos.size == 1 && wechat.photos[0] != first }
        wechat.findViewById<TextView>(R.id.tv_confirm).performClick()
        waitFor("saved") { wechat.isFinishing }
        // The saved QR is the URL of the uploaded file on the server.
        assertTrue(st.userBy("uid", "1").get("wechatCode").asString.startsWith(TestServer.server.baseUrl() + "uploads/"))
        // Both WeChat fields of user 1 are emptied again for later tests.
        st.userBy("uid", "1").apply { addProperty("wechatCode", ""); addProperty("wechatNo", "") }
    }

    @Test
    fun setWechatNumber() {
        loginAs("13800000002", "pass1234")
        val wechat = Robolectric.buildActivity(WechatSetActivity::class.java).setup().get()
        wechat.findViewById<android.view.View>(R.id.rl_wechat_set).performClick()
        val dialog = dialog<app.imagepick.WechatInputDialog>(wechat)
        dialog.requireView().findViewById<EditText>(R.id.et_wechat).setText("wx_xiaowang")
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        // The screen's confirm becomes enabled once the dialog has handed over a number.
        waitFor("confirm enabled") { wechat.findViewById<TextView>(R.id.tv_confirm).isEnabled }
        wechat.findViewById<TextView>(R.id.tv_confirm).performClick()
        waitFor("saved") { wechat.isFinishing }
        assertEquals("wx_xiaowang", st.userBy("uid", "2").get("wechatNo").asString)
        // Cleared for later tests.
        st.userBy("uid", "2").addProperty("wechatNo", "")
    }

    @Test
    fun changePhoneWithCodes() {
        // A new user, so the phone change leaves the seed users alone; cityId and treeId are set
        // on it before the login.
        val user = st.newUser("13900000071").apply { addProperty("cityId", "110100"); addProperty("treeId", "0") }
        Api.apiToken = st.login(user, "127.0.0.1")
        // The profile is fetched and parsed by hand into mineLiveData, since no Mine tab is open
        // here to load it.
        runBlocking { PayShareHelper.mineLiveData.value = object : app.article.ResponseBodyParser<com.tallalia.lego.model.MineModel>(null) {}.invoke(Api.coroutinesGet(app.api.ApiConstants.userInfo)).data }
        val first = Robolectric.buildActivity(ResetPhoneFirstActivity::class.java).setup().get()
        first.findViewById<TextView>(R.id.tv_get_code).performClick()
        // The success toast confirms that a code went to the old number.
        waitFor("code sent") { ShadowToast.getTextOfLatestToast()?.toString() == "验证码发送成功" }
        first.findViewById<EditText>(R.id.et_code).setText(TestServer.server.lastCode("13900000071"))
        first.findViewById<TextView>(R.id.tv_next).performClick()
        var toNext: Intent? = null
        // Step 2 is built from the intent that step 1 started.
        waitFor("step 2") { shadowOf(first).nextStartedActivity?.also { toNext = it } != null }
        val next = Robolectric.buildActivity(ResetPhoneNextActivity::class.java, toNext).setup().get()
        next.findViewById<EditText>(R.id.et_phone).setText("13900000072")
        next.findViewById<TextView>(R.id.tv_get_code).performClick()
        var verify: Intent? = null
        // Requesting a code for the new number first starts a verification screen.
        waitFor("captcha") { shadowOf(next).nextStartedActivity?.also { verify = it } != null }
        ShadowToast.reset()
        shadowOf(next).receiveResult(verify, Activity.RESULT_OK, null)
        // The code for the new number only appears after the verification result has been fed
        // back.
        waitFor("new code") { TestServer.server.lastCode("13900000072") != null }
        next.findViewById<EditText>(R.id.et_code).setText(TestServer.server.lastCode("13900000072"))
        next.findViewById<TextView>(R.id.tv_confirm).performClick()
        // user is the server's own record, so its phone field changes in place.
        waitFor("changed") { user.get("phone").asString == "13900000072" }
        // The last screen started carries the new phone number as an extra.
        waitFor("back to settings") { shadowOf(next).nextStartedActivity?.getStringExtra("phone") == "13900000072" }
    }

    @Test
    fun updateCheckOpensTheUpdateOnlyForANewerVersion() {
        loginAs("13800000001", "abc123456")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.rl_setting_version).performClick()
        var started: Intent? = null
        waitFor("update") { shadowOf(settings).nextStartedActivity?.also { started = it } != null }
        // The seed's newest version is above the installed one, so the check opens UpdateActivity.
        assertEquals(UpdateActivity::class.java.name, started!!.component!!.className)

        // The installed versionCode, which the seed version is about to be set equal to.
        @Suppress("DEPRECATION")
        val current = settings.packageManager.getPackageInfo(settings.packageName, 0).versionCode
        val version = st.versions[0].asJsonObject
        val newest = version.get("versionId").asInt
        // Equal rather than newer, so no update screen may open.
        version.addProperty("versionId", current)
        try {
            settings.findViewById<android.view.View>(R.id.rl_setting_version).performClick()
            Thread.sleep(300)
            // Nothing should start, so there is no change to wait for; instead, the main looper is
            // idled for a fixed time of about 700 ms in all.
            repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertNull(shadowOf(settings).nextStartedActivity)
        } finally {
            // The seed versionId is restored even when the assertion fails.
            version.addProperty("versionId", newest)
        }
    }
}
