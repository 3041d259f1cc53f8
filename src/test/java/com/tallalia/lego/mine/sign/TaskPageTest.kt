/*
 * Robolectric tests of TaskActivity and SignVideoActivity, run against the test server after
 * logging in before each test. Each test builds an activity, clicks a view or a dialog button, and
 * then polls with waitFor until the asynchronous answer shows. That answer shows in a view, in a
 * toast, in the server's order list in ServicesRoutes or in the activity's lifecycle scope. The
 * purchase test sets a WeChat API object on PayShareHelper and clears it again, so other tests run
 * without it.
 */
package com.tallalia.lego.mine.sign

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.article.PayShareHelper
import app.binding.ActivityTaskBinding
import app.mine.pay.adapter.PaymentSelectDialog
import com.tallalia.lego.mine.loginAs
import com.tallalia.lego.mine.waitFor
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.tallalia.lego.R
import org.robolectric.shadows.ShadowToast
import stubserver.ServicesRoutes

@RunWith(RobolectricTestRunner::class)
class TaskPageTest {
    /**
     * Runs before every test, so each activity is built with this account already logged in.
     */
    @Before
    fun login() = loginAs("13800000001", "abc123456")

    @Test
    fun theTaskPageShowsTheCountsAndTaskRows() {
        val activity = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        val b = activity.binding as ActivityTaskBinding
        // The counts come in asynchronously, so the assertions below wait until the count text is
        // filled.
        waitFor("counts") { b.countTv.text.isNotEmpty() }
        assertEquals("x3", b.countTv.text.toString())
        assertEquals(2, b.mainRecycler.adapter!!.itemCount)
        assertEquals(3, b.otherRecycler.adapter!!.itemCount)
    }

    @Test
    fun theSignPurchaseReachesTheSdksAnswerAndStaysUnpaid() {
        val activity = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        // Without an API object on the shared helper the purchase could not reach the WeChat SDK;
        // it is set to null again at the end of the test.
        PayShareHelper.wxApi = WXAPIFactory.createWXAPI(activity, "wx-local")
        // The order count before the click is the index at which the order made by this purchase
        // is read afterwards.
        val before = ServicesRoutes.ORDERS.size()
        (activity.binding as ActivityTaskBinding).signBt.performClick()
        waitFor("chooser") { activity.supportFragmentManager.findFragmentByTag("PaymentSelect") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("PaymentSelect") as PaymentSelectDialog
        dialog.confirmButton!!.performClick()
        // The test expects the SDK's answer to be a failure, so it waits for the toast the app
        // shows for it.
        waitFor("SDK answer") { ShadowToast.getTextOfLatestToast() == "支付失败！" }
        // The new order must still be unpaid on the server after that failed answer.
        assertFalse(ServicesRoutes.ORDERS.get(before).asJsonObject.get("paid").asBoolean)
        PayShareHelper.wxApi = null
    }

    @Test
    fun cancellingThePayChooserEndsItsWait() {
        val activity = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        (activity.binding as ActivityTaskBinding).signBt.performClick()
        var dialog: PaymentSelectDialog? = null
        // Polls until the dialog is found and its view exists, because it is added to the fragment
        // manager after the click returns.
        waitFor("chooser") { dialog = activity.supportFragmentManager.findFragmentByTag("PaymentSelect") as PaymentSelectDialog?; dialog?.view != null }
        dialog!!.requireDialog().cancel()
        // The click leaves a coroutine in the activity's lifecycle scope waiting on the chooser;
        // cancelling must end it, so the scope's job ends with no children.
        waitFor("no waiting pay") { activity.lifecycleScope.coroutineContext.job.children.none() }
    }

    @Test
    fun theSignVideoPlaysItsUrlAndClosesWithOk() {
        // The url extra is the video address the screen is expected to play.
        val intent = Intent(RuntimeEnvironment.getApplication(), SignVideoActivity::class.java).putExtra("url", "http://127.0.0.1/video/sign.mp4")
        val activity = Robolectric.buildActivity(SignVideoActivity::class.java, intent).setup().get()
        // The player fragment must have been added under the tag video.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("video"))
        activity.findViewById<View>(R.id.closeBt).performClick()
        // Closing must set RESULT_OK and finish the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
