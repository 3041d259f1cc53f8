/*
 * Robolectric tests of the home service screens against the shared stub server, logged in before
 * each test. They cover the takeaway link and mobile top-up with its fast and slow denomination
 * tabs, phone check and payment dialog. They also cover the top-up record list with paging and
 * refresh, and the tutorial and reward entries that open WebActivity. Several tests edit the
 * server's seed arrays in place and undo the edit in finally, because later tests read the same
 * seed. Setting Api.apiToken to expired makes the next request be refused, and the app then clears
 * the token.
 */
package com.tallalia.lego.home

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.Api
import app.article.PayShareHelper
import app.imagepick.PayTypeDialog
import com.tallalia.lego.MainActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tallalia.lego.R
import com.tallalia.lego.TestServer
import com.tallalia.lego.base.WebActivity
import com.tallalia.lego.mine.loadMoreRefusedOnce
import com.tallalia.lego.mine.loginAs
import com.tallalia.lego.mine.waitFor
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import stubserver.ServicesRoutes
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeServicesTest {
    /**
     * Logs in before each test so every screen's requests carry a valid token.
     */
    @Before
    fun login() = loginAs("13800000001", "abc123456")

    /**
     * Clears any wxApi a test has set, so the next test starts without one.
     */
    @After
    fun noWx() { PayShareHelper.wxApi = null }

    @Test
    fun takeawayOpensThePromotionLinkInTheBrowser() {
        val activity = Robolectric.buildActivity(TakeawayActivity::class.java).setup().get()
        // takeawayUrl is filled from a server reply, so the click waits for it.
        waitFor("link") { activity.takeawayUrl.isNotEmpty() }
        activity.findViewById<TextView>(R.id.tv_takeaway_btn).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://127.0.0.1/takeaway/promotion", intent.dataString)
    }

    @Test
    fun takeawayOpensNothingWhenTheLinkFailedToLoad() {
        Api.apiToken = "expired"
        val activity = Robolectric.buildActivity(TakeawayActivity::class.java).setup().get()
        // An empty token shows that the refused link request has come back.
        waitFor("link refused") { Api.apiToken.isEmpty() }
        // With activity checks on, an intent that no activity resolves would throw, so the click
        // below can't start anything unnoticed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.findViewById<TextView>(R.id.tv_takeaway_btn).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun topupWithARightPhoneOrdersTheTappedDenominationAndStaysUnpaid() {
        val activity = Robolectric.buildActivity(TopupActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_top_up)
        waitFor("denominations") { grid.adapter!!.itemCount == 6 }
        // A manual measure and layout give the grid child views for getChildAt.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // Taps the second denomination, whose id the new order records.
        grid.getChildAt(1).performClick()
        activity.findViewById<EditText>(R.id.et_top_up_phone).setText("13800000001")
        val confirm = activity.findViewById<TextView>(R.id.tv_top_up_confirm)
        assertTrue(confirm.isEnabled)
        // With a wxApi present, confirming reaches the SDK, and the SDK's failure answer shows up
        // as the latest toast.
        PayShareHelper.wxApi = WXAPIFactory.createWXAPI(activity, "wx-local")
        // The order count before paying is the index the new order takes in ORDERS.
        val before = ServicesRoutes.ORDERS.size()
        confirm.performClick()
        waitFor("pay dialog") { activity.supportFragmentManager.findFragmentByTag("TradePwdDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("TradePwdDialog") as PayTypeDialog
        assertEquals("49.50", dialog.amountText!!.text.toString())
        dialog.confirmButton!!.performClick()
        waitFor("SDK answer") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        // The order exists on the server even though payment failed, and it is stored unpaid.
        val order = ServicesRoutes.ORDERS.get(before).asJsonObject
        assertEquals("102", order.get("denominationId").asString)
        assertFalse(order.get("paid").asBoolean)
    }

    @Test
    fun theSlowTabListsTheSlowDenominations() {
        val activity = Robolectric.buildActivity(TopupActivity::class.java).setup().get()
        // amount holds the selected denomination's price, so seeing the fast value means the fast
        // tab has loaded.
        waitFor("fast") { activity.amount == "29.70" }
        activity.findViewById<View>(R.id.ll_top_up_slow).performClick()
        waitFor("slow") { activity.amount == "48.00" }
        assertEquals("201", activity.denominationId)
        // The slow tab has two denominations, and the grid pads the other four of its six entries
        // with face value 0.
        assertEquals(listOf("50", "100", "0", "0", "0", "0"), activity.topupModels.map { it.faceValue })
    }

    @Test
    fun anEmptyDenominationListShowsPlaceholdersAndOrdersNothing() {
        // Edits the shared seed in place; the finally adds the removed entries back.
        val denominations = TestServer.server.state().seed.getAsJsonObject("services").getAsJsonArray("topupDenominations")
        val slow = denominations.filter { it.asJsonObject.get("type").asString == "0" }
        // The matches are collected first and removed afterwards, so the array is never changed
        // while filter is iterating it.
        slow.forEach { denominations.remove(it) }
        try {
            val activity = Robolectric.buildActivity(TopupActivity::class.java).setup().get()
            waitFor("fast") { activity.amount == "29.70" }
            activity.findViewById<View>(R.id.ll_top_up_slow).performClick()
            waitFor("slow") { activity.topupModels.size == 6 }
            // With no denominations nothing is selected, so denominationId and amount stay empty.
            assertEquals("", activity.denominationId)
            assertEquals("", activity.amount)
            assertEquals(List(6) { "0" }, activity.topupModels.map { it.faceValue })
        } finally {
            slow.forEach { denominations.add(it) }
        }
    }

    @Test
    fun aFailedReloadLeavesNoStaleDenominationOnScreen() {
        val activity = Robolectric.buildActivity(TopupActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_top_up)
        waitFor("denominations") { grid.adapter!!.itemCount == 6 }
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // The next request sent with this token is refused.
        Api.apiToken = "expired"
        activity.findViewById<View>(R.id.ll_top_up_slow).performClick()
        waitFor("reload refused") { Api.apiToken.isEmpty() }
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // No children after layout means the old denominations were cleared from the grid rather
        // than left on screen.
        assertEquals(0, grid.childCount)
    }

    @Test
    fun aWrongPhoneKeepsConfirmDisabled() {
        val activity = Robolectric.buildActivity(TopupActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_top_up_phone).setText("12812345678")
        assertFalse(activity.findViewById<TextView>(R.id.tv_top_up_confirm).isEnabled)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recordsListTheCallersTopups() {
        val activity = Robolectric.buildActivity(TopupRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_top_up_record)
        waitFor("records") { list.adapter!!.itemCount > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals("已完成", list.getChildAt(0).findViewById<TextView>(R.id.tv_top_up_state).text.toString())
        assertEquals("已失效", list.getChildAt(1).findViewById<TextView>(R.id.tv_top_up_state).text.toString())
    }

    @Test
    fun aFailedLoadMoreOfRecordsIsAskedForAgain() {
        val records = TestServer.server.state().seed.getAsJsonObject("services").getAsJsonArray("topupRecords")
        // Twenty copies of the first record with distinct orderId values make 3 + 20 = 23 records,
        // more than one page of 20, so a second page exists.
        val added = List(20) { i -> records[0].asJsonObject.deepCopy().apply { addProperty("orderId", "T2026120400" + (10 + i)) } }
        added.forEach { records.add(it) }
        try {
            val activity = Robolectric.buildActivity(TopupRecordActivity::class.java).setup().get()
            val refresh = activity.findViewById<SmartRefreshLayout>(R.id.mTopupRecordRefreshLayout)
            waitFor("page 1") { activity.records.size == 20 }
            loadMoreRefusedOnce(refresh, "api/front/topup/record")
            waitFor("page 2") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); activity.records.size > 20 }
            // 23 records after the refused load-more show that page 2 was requested again and
            // appended.
            assertEquals(23, activity.records.size)
        } finally {
            added.forEach { records.remove(it) }
        }
    }

    @Test
    fun aRowThatShowedAnExpiredRecordShowsTheNextRecordInItsOwnColours() {
        val records = TestServer.server.state().seed.getAsJsonObject("services").getAsJsonArray("topupRecords")
        val activity = Robolectric.buildActivity(TopupRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_top_up_record)
        waitFor("records") { list.adapter!!.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // a new top-up moves every record down a row
        val added = records[2].asJsonObject.deepCopy().apply { addProperty("orderId", "T202612040004") }
        // asList is a view backed by the array, so the insert puts the copy first in the seed
        // itself.
        records.asList().add(0, added)
        try {
            activity.findViewById<SmartRefreshLayout>(R.id.mTopupRecordRefreshLayout).autoRefresh()
            waitFor("refresh") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); activity.records.size == 4 }
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            // Row 1 showed the expired record before the refresh and now shows the former first
            // record, so both its text and its colour must be rebound.
            val row = list.getChildAt(1).findViewById<TextView>(R.id.tv_top_up_state)
            assertEquals("已完成", row.text.toString())
            assertEquals(Color.parseColor("#DE3F26"), row.currentTextColor)
        } finally {
            records.remove(added)
        }
    }

    @Test
    fun theTutorialEntryOpensItsArticleAndTheRewardEntryItsSignedPage() {
        // the start reads the token the login saved
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().putString("token", Api.apiToken).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.rl_home_newer_tutorial).performClick()
        var intent: Intent? = null
        // The article opens after a server reply, so the intent is polled for and kept in intent.
        waitFor("article") { intent = shadowOf(main).nextStartedActivity; intent != null }
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("新人教程", web.tvTitle.text.toString())
        val html = Shadow.extract<ShadowWebView>(web.findViewById<WebView>(R.id.web)).lastLoadData.data
        // Passing html as the message makes a failure print the loaded page.
        assertTrue(html, html.contains("<p>新人教程：领券下单，确认收货后返利到账。</p>"))
        // the page loads no plain-http content into a secure page
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().mixedContentMode)

        main.findViewById<View>(R.id.rl_home_reward_task).performClick()
        val reward = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, reward.component!!.className)
        // The reward link carries the user id and a sign parameter.
        assertTrue(reward.getStringExtra("WebUrl")!!.contains("userId=1&sign="))
    }
}
