/*
 * Robolectric tests for the mall order screens: the tabbed order list, order detail with its
 * payment countdown, logistics, fans orders and the payment dialog. Most tests run as user
 * 13800000001 and act on that user's existing orders. The server state is shared, so each test
 * that changes an order uses a different one. tab switches the pager and waits for that tab's
 * first page, and act presses a row button and confirms the dialog. detail and preOrder call the
 * API directly to check or create orders behind the screens.
 */
package com.tallalia.lego.mine.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.api.Api
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import app.imagepick.ConfirmDialog
import app.imagepick.PayDialog
import com.tallalia.lego.mine.waitFor
import app.mine.order.ui.MallFansOrderListFragment
import app.mine.order.ui.MallOrderAdapter
import app.mine.order.ui.MallOrderListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tallalia.lego.R
import com.tallalia.lego.TestServer
import com.tallalia.lego.model.MallOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderTest {
    @Before
    fun login() {
        val st = TestServer.server.state()
        // Logging in through the server state gives a token without an HTTP login.
        Api.apiToken = st.login(st.userBy("phone", "13800000001"), "127.0.0.1")
    }

    private fun <T : AppCompatActivity> start(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        // Every extra is a String, put under its key.
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The list page of the tab, once its first page has loaded. */
    private fun tab(act: MallOrderListActivity, type: Int): MallOrderListFragment {
        // The switch happens without a smooth scroll. The pager adds the tab's fragment under the
        // tag "f" plus the position, which the lookups below rely on.
        act.requireViewById<ViewPager2>(R.id.pager).setCurrentItem(type, false)
        waitFor("tab $type") { act.supportFragmentManager.findFragmentByTag("f$type") != null }
        val f = act.supportFragmentManager.findFragmentByTag("f$type") as MallOrderListFragment
        // A non-null refreshList and a hidden loading dialog mean the tab's first page has
        // arrived.
        waitFor("page of tab $type") { f.refreshList != null && !f.getLoadingDialog().isShowing }
        return f
    }

    private fun ids(f: MallOrderListFragment) = f.orderList.map { it.orderId }

    /** Taps a row button and confirms the dialog it opens. */
    private fun act(f: MallOrderListFragment, orderId: String, button: Int) {
        // The adapter's child-click listener is called directly. A new View carrying only the
        // button's id tells it which action was pressed, and the row position is the order's index
        // in orderList.
        val adapter = f.orderAdapter.value as MallOrderAdapter
        val v = View(f.requireContext()).apply { id = button }
        @Suppress("UNCHECKED_CAST")
        adapter.getOnItemChildClickListener()!!.onItemChildClick(adapter as BaseQuickAdapter<*, *>, v, ids(f).indexOf(orderId))
        // The confirm dialog lives in the fragment's child fragment manager; its sure button
        // carries out the action.
        waitFor("confirm") { f.childFragmentManager.findFragmentByTag("ConfirmDialog")?.isAdded == true }
        (f.childFragmentManager.findFragmentByTag("ConfirmDialog") as ConfirmDialog).sureButton.performClick()
    }

    private fun detail(orderId: String) = runBlocking {
        object : ResponseBodyParser<MallOrder>(null) {}.invoke(Api.coroutinesGet("api/front/order/detail/$orderId"))
    }

    @Test
    fun listByTab() {
        val act = start(MallOrderListActivity::class.java)
        // The all tab must contain at least these four orders, because other tests add pre-orders.
        assertTrue(ids(tab(act, 0)).containsAll(listOf("SO1001", "SO1003", "SO1004", "SO1006")))
        // Tab 2 holds exactly one order.
        assertEquals(listOf("SO1003"), ids(tab(act, 2)))
        assertTrue(tab(act, 3).orderList.all { it.showStatus == 1 })
        assertTrue(tab(act, 1).orderList.all { it.showStatus == -1 && it.statusStr == "待付款" })
    }

    private fun preOrder(valueId: String) = runBlocking {
        object : ResponseBodyParser<com.google.gson.JsonObject>(null) {}.invoke(
            Api.coroutinesPost("api/front/order/pre/order", mapOf("productValueId" to valueId)))
    }.data.get("orderId").asString

    @Test
    fun aBuyNowPreOrderJoinsTheUnpaidTab() {
        val id = preOrder("701")
        val f = tab(start(MallOrderListActivity::class.java), 1)
        assertTrue(id in ids(f))
        // payPrice is compared within 0.001.
        assertEquals(29.5, f.orderList.first { it.orderId == id }.payPrice!!, 0.001)
    }

    @Test
    fun aBuyNowOrderShowsTheDefaultAddressReceiver() {
        val st = TestServer.server.state()
        // A fresh user is made under the state's lock, as in the address tests, so the address
        // added next is its only one and is the default.
        Api.apiToken = synchronized(st) { st.login(st.newUser("139" + (20000000 + st.users.size())), "127.0.0.1") }
        runBlocking { Api.coroutinesPost("api/front/address/edit", mapOf("realName" to "李四", "phone" to "13900000001", "detail" to "1号",
            "isDefault" to true, "address" to mapOf("province" to "北京市", "city" to "北京市", "district" to "东城区"))).close() }
        val act = start(MallOrderDetailActivity::class.java, "id" to preOrder("701"))
        waitFor("order") { act.order != null }
        // The receiver line is the name, a space and the phone; the address line joins the area
        // and the detail.
        assertEquals("李四 13900000001", act.vb.tvUserName.text.toString())
        assertEquals("北京市北京市东城区1号", act.vb.tvUserAddress.text.toString())
    }

    @Test
    fun cancelAnOrderAndSeeItMove() {
        val f = tab(start(MallOrderListActivity::class.java), 1)
        assertTrue("SO1002" in ids(f))
        act(f, "SO1002", R.id.tvAction1)
        // Waiting on both the list and the toast ties the removal to a cancel that succeeded.
        waitFor("cancelled") { "SO1002" !in ids(f) && ShadowToast.getTextOfLatestToast() == "取消成功" }
        // The cancelled order can no longer be found, and its detail answers with code 404.
        assertEquals(404, detail("SO1002").code)
    }

    @Test
    fun deleteADoneOrder() {
        // On tab 4, tvAction2 is the delete button of a done order.
        val f = tab(start(MallOrderListActivity::class.java), 4)
        act(f, "SO1007", R.id.tvAction2)
        waitFor("deleted") { "SO1007" !in ids(f) && ShadowToast.getTextOfLatestToast() == "删除成功" }
    }

    @Test
    fun confirmReceipt() {
        val act = start(MallOrderListActivity::class.java)
        val f = tab(act, 3)
        act(f, "SO1005", R.id.tvAction2)
        waitFor("taken") { "SO1005" !in ids(f) && ShadowToast.getTextOfLatestToast() == "确认收货成功" }
        // After receipt is confirmed, the order leaves tab 3 and its showStatus becomes 3.
        assertEquals(3, detail("SO1005").data.showStatus)
    }

    @Test
    fun detailWithCountdown() {
        val act = start(MallOrderDetailActivity::class.java, "id" to "SO1001")
        waitFor("order") { act.order != null }
        assertEquals("等待付款", act.vb.tvStatus.text.toString())
        assertEquals(1, act.vb.llGoodsInfo.childCount)
        assertTrue(act.vb.llInfos.childCount >= 3)
        assertEquals(View.VISIBLE, act.vb.tvTopAction.visibility)
        // The countdown is checked by pattern, with 00 hours and any two-digit minutes, because
        // the remaining time keeps changing.
        waitFor("countdown") { act.vb.tvTips.text.toString().matches(Regex("需付款：¥100 剩余：00小时\\d\\d分钟")) }
    }

    @Test
    fun leavingTheDetailStopsTheCountdown() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MallOrderDetailActivity::class.java).putExtra("id", "SO1001")
        val controller = Robolectric.buildActivity(MallOrderDetailActivity::class.java, intent).setup()
        waitFor("countdown") { controller.get().vb.tvTips.text.startsWith("需付款") }
        // After pause, stop and destroy, no message with what 0 may be left in the activity's
        // handler.
        controller.pause().stop().destroy()
        assertFalse(controller.get().handler!!.hasMessages(0))
    }

    @Test
    fun logistics() {
        val act = start(LogisticsActivity::class.java, "orderId" to "SO1004")
        // The activity holds two logistics entries for SO1004 once its answer has arrived.
        waitFor("express") { act.logisticsInfos.size == 2 }
        assertEquals("快递单号:SF1004", act.getBinding().tvNumber.text.toString())
        assertEquals("顺丰速运", act.getBinding().tvName.text.toString())
    }

    @Test
    fun fansOrders() {
        val act = start(MyFansOrderListActivity::class.java)
        val pager = act.requireViewById<ViewPager2>(R.id.pager)
        // The fans order screen has four tabs, and tab 2 shows only FO3002.
        assertEquals(4, pager.adapter!!.itemCount)
        pager.setCurrentItem(2, false)
        waitFor("settled tab") { (act.supportFragmentManager.findFragmentByTag("f2") as MallFansOrderListFragment?)?.fansOrders?.isNotEmpty() == true }
        val f = act.supportFragmentManager.findFragmentByTag("f2") as MallFansOrderListFragment
        assertEquals(listOf("FO3002"), f.fansOrders.map { it.orderId })
    }

    @Test
    fun payReachesTheSdkAnswerAndTheOrderStaysUnpaid() {
        val act = start(MallOrderDetailActivity::class.java, "id" to "SO1001")
        waitFor("order") { act.order != null }
        act.vb.tvTopAction.performClick()
        waitFor("pay dialog") { act.supportFragmentManager.findFragmentByTag("cpd")?.view != null }
        val dialog = act.supportFragmentManager.findFragmentByTag("cpd") as PayDialog
        var paid = false
        // onPaySuccess is replaced so the test can see whether the dialog reports a payment.
        dialog.onPaySuccess = { paid = true }
        val wx = dialog.requireView().findViewById<TextView>(R.id.actionText)
        // The payment-method button appears once the payment config has loaded and the loading
        // dialog has closed.
        waitFor("pay config") { wx.visibility == View.VISIBLE && !dialog.getLoadingDialog().isShowing }
        wx.performClick()
        // Tapping that button selects "weixin" as the payment type before the pay button is
        // pressed.
        assertEquals("weixin", dialog.payType)
        dialog.requireView().findViewById<TextView>(R.id.statusText).performClick()
        // no WeChat app here (wxApi null): the SDK step answers "not paid"
        waitFor("sdk answer") { !dialog.getLoadingDialog().isShowing && PayShareHelper.payContinuation == null }
        assertFalse(paid)
        assertTrue(dialog.isAdded)
        // On the server, the order keeps showStatus -1, the status that tab 1's unpaid orders
        // show.
        assertEquals(-1, detail("SO1001").data.showStatus)
    }
}
