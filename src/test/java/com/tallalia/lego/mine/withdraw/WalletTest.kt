/*
 * Robolectric tests of the wallet, withdrawal, real-name, trade-password, card and account
 * screens, run against a test server whose user objects are read under a lock on its state. The
 * helpers log a user in by setting Api.apiToken and the cached profile in
 * PayShareHelper.mineLiveData. They pump the main looper while polling a condition, and read a
 * user's balance and record count straight from the server state. withdraw() drives
 * WithdrawActivity up to its confirm dialog, which tests then cancel or fill with a trade
 * password. Each test checks the screen and also the server's user object afterwards.
 */
package com.tallalia.lego.mine.withdraw

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.api.Api
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import app.binding.ActivityWithdrawBinding
import app.mine.pay.adapter.AccountSelectDialog
import app.mine.withdraw.adapter.WithdrawConfirmDialog
import app.navigation.WithdrawNavigation
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tallalia.lego.R
import com.tallalia.lego.TestServer.server
import com.tallalia.lego.model.MineModel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import stubserver.State

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Looks the user up by uid while holding the server state's lock, as every helper that reads
     * the state here does.
     */
    private fun user(uid: String): JsonObject = synchronized(server.state()) { server.state().userBy("uid", uid) }

    /** Logs the user in on the server and caches the profile, as the app does after login. */
    private fun login(uid: String): JsonObject {
        val u = user(uid)
        // The token returned for this login becomes the token of the app's API calls, so the
        // screens act as this user.
        Api.apiToken = synchronized(server.state()) { server.state().login(u, "127.0.0.1") }
        profile(u)
        return u
    }

    /** A profile refresh posted by an earlier test may land late: set the cached profile again. */
    private fun profile(u: JsonObject) {
        (PayShareHelper.mineLiveData as MutableLiveData<MineModel?>).value = Gson().fromJson(State.view(u), MineModel::class.java)
    }

    /**
     * Pumps the main looper and tests the condition up to 100 times, 50 ms apart, about 5 s in
     * all; if it never holds it just returns and the assertion that follows reports the failure.
     */
    private fun waitUntil(cond: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(50)
        }
    }

    /**
     * Reads the balance from the server's user object, not from any screen.
     */
    private fun balance(u: JsonObject) = synchronized(server.state()) { u.get("_balance").asDouble }
    /**
     * A user without a _records array counts as having 0 records.
     */
    private fun records(u: JsonObject) = synchronized(server.state()) { u.getAsJsonArray("_records")?.size() ?: 0 }

    private fun sendCode(phone: String): String = runBlocking {
        // Asks the server for a code and runs the body through ResponseBodyParser, then returns
        // the code the server last issued for this phone so a test can type it in.
        val body = Api.coroutinesPost("api/front/sendCode", mapOf("phone" to phone), false)
        object : ResponseBodyParser<Any>(body) {}.invoke(body)
        server.lastCode(phone)
    }

    @Test
    fun realNameThenWithdrawPage() {
        val u = login("3")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        WithdrawNavigation.openWithdrawPage(from, "normal")
        // The intent openWithdrawPage started is taken from the shadow without launching it.
        val intent = shadowOf(from).nextStartedActivity
        // For user 3 the first page opened must be RealNameActivity; after confirming,
        // WithdrawActivity is started.
        assertEquals(RealNameActivity::class.java.name, intent.component!!.className)
        val act = Robolectric.buildActivity(RealNameActivity::class.java, intent).setup().get()
        (act as Activity).findViewById<EditText>(R.id.nameEt)!!.setText("张三")
        (act as Activity).findViewById<EditText>(R.id.idEt)!!.setText("11010119900307123X")
        (act as Activity).findViewById<TextView>(R.id.confirmBt)!!.performClick()
        // The activity finishes only after the request has been answered, so the checks below wait
        // for that.
        waitUntil { act.isFinishing }
        assertEquals(WithdrawActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        // The name is checked on the server's user object, so the request must have reached the
        // server.
        assertEquals("张三", u.get("realName").asString)
    }

    @Test
    fun walletShowsTheBalance() {
        val u = login("1")
        val act = Robolectric.buildActivity(ChunkWalletActivity::class.java).setup().get()
        val tv = (act as Activity).findViewById<TextView>(R.id.balanceTv)!!
        // Waits until the text starts with the currency sign, then compares it with the server
        // balance in 0.## format, e.g. 100.5 shows as ¥100.5.
        waitUntil { tv.text.startsWith("¥") }
        assertEquals("¥" + java.text.DecimalFormat("0.##").format(balance(u)), tv.text.toString())
    }

    /** True once no coroutine of the screen is left waiting, as on a dialog's answer. */
    private fun settled(act: AppCompatActivity): Boolean {
        // Waits up to about 5 s for the scope to have no child jobs, then checks once more, so a
        // timeout yields false.
        waitUntil { act.lifecycleScope.coroutineContext.job.children.none() }
        return act.lifecycleScope.coroutineContext.job.children.none()
    }

    private fun withdraw(pwd: String?): Pair<JsonObject, WithdrawActivity> {
        val u = login("1")
        val act = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        // The amount is typed only after the view model holds a positive balance.
        waitUntil { (act.viewModel.balance.value ?: 0.0) > 0.0 }
        act.binding.et.setText("20")
        // Confirm must become enabled for 20 before it can be clicked.
        waitUntil { act.binding.confirmBt.isEnabled }
        // Sets the profile again right before the click, so the confirm step works on this user's
        // profile.
        profile(u)
        act.binding.confirmBt.performClick()
        var dialog: WithdrawConfirmDialog? = null
        // Polls until the dialog exists and its view is created.
        waitUntil { dialog = act.supportFragmentManager.findFragmentByTag("WithdrawConfirmDialog") as? WithdrawConfirmDialog; dialog?.view != null }
        // With null the password is left empty for the cancel tests; otherwise typing it into
        // fakeEt alone submits the withdrawal, as the callers only wait for its result.
        pwd?.let { dialog!!.requireView().findViewById<EditText>(R.id.fakeEt)!!.setText(it) }
        return u to act
    }

    @Test
    fun cancellingTheConfirmSheetEndsItsWait() {
        val (_, act) = withdraw(null)
        (act.supportFragmentManager.findFragmentByTag("WithdrawConfirmDialog") as WithdrawConfirmDialog).requireDialog().cancel()
        assertTrue(settled(act))
    }

    @Test
    fun cancellingTheAccountListEndsItsWait() {
        login("1")
        val act = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        waitUntil { (act.viewModel.balance.value ?: 0.0) > 0.0 }
        act.binding.moreAccount.performClick()
        var dialog: AccountSelectDialog? = null
        waitUntil { dialog = act.supportFragmentManager.findFragmentByTag("AccountSelect") as? AccountSelectDialog; dialog?.view != null }
        dialog!!.requireDialog().cancel()
        assertTrue(settled(act))
    }

    @Test
    fun typingOverSelectedDigitsReplacesThem() {
        login("1")
        val act = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        act.binding.et.setText("12.34")
        // Replaces characters 3 and 4, the digits 3 and 4 of 12.34, with 5, so 12.34 must become
        // 12.5.
        act.binding.et.text!!.replace(3, 5, "5")
        assertEquals("12.5", act.binding.et.text.toString())
    }

    @Test
    fun withdrawWithTheRightPasswordLowersTheBalanceAndAddsARecord() {
        // Read before withdraw() logs in, so the balance and count are taken before any request.
        val u = user("1")
        val before = balance(u)
        val count = records(u)
        val (_, act) = withdraw("123456")
        waitUntil { records(u) > count }
        // The balance must fall by the 20 withdrawn plus 0.12, within 0.001; e.g. 100 becomes
        // 79.88.
        assertEquals(before - 20 - 0.12, balance(u), 0.001)
        assertEquals(count + 1, records(u))
        // After success the screen clears the amount field.
        waitUntil { act.binding.et.text.isEmpty() }
    }

    @Test
    fun aWrongPasswordChangesNothing() {
        val u = user("1")
        val before = balance(u)
        val count = records(u)
        withdraw("000000")
        waitUntil { ShadowToast.getTextOfLatestToast() == "交易密码错误" }
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast())
        // A delta of 0 demands the balance be exactly unchanged.
        assertEquals(before, balance(u), 0.0)
        assertEquals(count, records(u))
    }

    @Test
    fun anAmountUnderTheMinimumKeepsConfirmDisabled() {
        login("1")
        val act = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        waitUntil { (act.viewModel.balance.value ?: 0.0) > 0.0 }
        // 5 keeps confirm disabled while 10 enables it, so the minimum lies above 5 and no higher
        // than 10.
        act.binding.et.setText("5")
        // Idling runs the work the text change posted to the main looper before the button is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(act.binding.confirmBt.isEnabled)
        act.binding.et.setText("10")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(act.binding.confirmBt.isEnabled)
    }

    @Test
    fun setTradePassword() {
        val u = login("3")
        val code = sendCode(u.get("phone").asString)
        // Type 1 and the code the server issued are what ResetTradeActivity reads from its intent.
        val intent = Intent().putExtra("type", 1).putExtra("code", code)
        val act = Robolectric.buildActivity(ResetTradeActivity::class.java, intent).setup().get()
        (act as Activity).findViewById<EditText>(R.id.pwdEt)!!.setText("654321")
        (act as Activity).findViewById<EditText>(R.id.pwdAgainEt)!!.setText("654321")
        (act as Activity).findViewById<TextView>(R.id.confirmBt)!!.performClick()
        waitUntil { act.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        // The new password must now be stored on the server's user object.
        assertEquals("654321", u.get("_tradePwd").asString)
    }

    @Test
    fun bindCard() {
        val u = login("3")
        val act = Robolectric.buildActivity(BindCardActivity::class.java).setup().get()
        listOf(R.id.ownerEt to "张三", R.id.cardNoEt to "11010119900307123X", R.id.bankNoEt to "6222020200112233445", R.id.phoneEt to "13800000003")
            .forEach { (id, v) -> (act as Activity).findViewById<EditText>(id)!!.setText(v) }
        (act as Activity).findViewById<TextView>(R.id.confirmBt)!!.performClick()
        var next: Intent? = null
        // Polls until the confirm has started the next activity.
        waitUntil { next = shadowOf(act).nextStartedActivity; next != null }
        // Binding a card leads to the verify screen with type 3.
        assertEquals(3, next!!.getIntExtra("type", 0))
        val verify = Robolectric.buildActivity(TradePwdVerifyActivity::class.java, next).setup().get()
        // The captcha step (VerifyActivity) is skipped: the code is sent straight to the card's phone.
        verify.binding.codeInput.setText(sendCode("13800000003"))
        verify.binding.submitButton.performClick()
        waitUntil { verify.isFinishing }
        // The card number reaches the server only once the verify screen has finished.
        assertEquals("6222020200112233445", u.get("_bankNo").asString)
    }

    @Test
    fun unbindWechat() {
        val u = login("2")
        // User 2 opens the unbind screen with type 1 and confirms with trade password 111111.
        val act = Robolectric.buildActivity(UnbindConfirmActivity::class.java, Intent().putExtra("type", 1)).setup().get()
        (act as Activity).findViewById<EditText>(R.id.fakeEt)!!.setText("111111")
        (act as Activity).findViewById<TextView>(R.id.confirmBt)!!.performClick()
        waitUntil { act.isFinishing }
        // The WeChat account field must be gone from the server's user object.
        assertFalse(u.has("_wxAccount"))
    }

    @Test
    fun chunkWithdrawShowsTheLoadedAccountAndTakesAllTheBalance() {
        val u = login("1")
        val act = Robolectric.buildActivity(ChunkWithdrawActivity::class.java).setup().get()
        waitUntil { (act.vm.balance.value ?: 0.0) > 0.0 }
        // The account name shown must be the one loaded from the server.
        assertEquals("乐购小店", act.binding.moreAccount.text.toString())
        act.binding.withdrawAll.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Withdraw-all fills in the whole balance in 0.## format, e.g. 88.5 rather than 88.50.
        assertEquals(java.text.DecimalFormat("0.##").format(balance(u)), act.binding.et.text.toString())
    }

    @Test
    fun recordsListTheWithdrawals() {
        login("2")
        // Makes a withdrawal for user 2 straight through the API, so the records screen has at
        // least one entry to list.
        runBlocking { Api.coroutinesPost("api/front/extract/cash", mapOf("tradePwd" to "111111", "extractType" to "weixin", "money" to "10", "type" to 0)) }
        val act = Robolectric.buildActivity(WithdrawRecordActivity::class.java, Intent().putExtra("type", 0)).setup().get()
        val list = (act as Activity).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)!!
        waitUntil { act.records.isNotEmpty() }
        assertEquals("提现到微信", act.records[0].title)
        assertTrue(list.adapter!!.itemCount > 0)
    }

    @Test
    fun accountPageShowsWhatIsBoundAndTradeSetOpensTheChange() {
        login("1")
        val act = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // The bind labels are filled asynchronously, so the test waits until the WeChat one has
        // text.
        waitUntil { act.vb.wechatBind.text.isNotEmpty() }
        assertEquals("已绑定", act.vb.wechatBind.text.toString())
        assertEquals("未绑定", act.vb.bankBind.text.toString())
        val set = Robolectric.buildActivity(TradeSetActivity::class.java).setup().get()
        (set as Activity).findViewById<TextView>(R.id.changePwd)!!.performClick()
        val next = shadowOf(set).nextStartedActivity
        assertEquals(ResetTradeActivity::class.java.name, next.component!!.className)
        // The change entry opens ResetTradeActivity with type 2, where setting a new password used
        // type 1.
        assertEquals(2, next.getIntExtra("type", 0))
    }
}
