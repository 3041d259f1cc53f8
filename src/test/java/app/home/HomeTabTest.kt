/*
 * Robolectric tests of MainActivity's home tab against the shared stub server. The tests wait for
 * the shop list, banner and bonus text to fill from server data. They page the shop list with
 * load-more and reload it after the activity restarts. They also check the logged-out overlay
 * against a token saved in SharedPreferences. One test edits the server's shop data in place and
 * restores it in finally, so later tests see the seed values.
 */
package app.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.Api
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tallalia.lego.MainActivity
import com.tallalia.lego.R
import com.tallalia.lego.TestServer
import com.tallalia.lego.mine.waitFor
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @Before
    fun startServer() {
        // Touching server starts the lazy stub server before any activity builds its client;
        // clearing apiToken makes each test start logged out.
        TestServer.server
        Api.apiToken = ""
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun startsToHomeWithBannersShopsAndBonusFromTheServer() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val shops = activity.findViewById<RecyclerView>(R.id.recycler_shop_list)
        val banner = activity.findViewById<Banner<*, *>>(R.id.mBannerView)
        val bonus = activity.findViewById<TextView>(R.id.tv_bonus_amount)
        // All three views are polled so that the assertions below never run against a partly
        // filled screen.
        waitFor("home data") { shops.adapter!!.itemCount > 0 && banner.realCount > 0 && bonus.text.isNotEmpty() }
        assertEquals(20, shops.adapter!!.itemCount)
        assertEquals(3, banner.realCount)
        assertEquals(TestServer.server.state().bonusAmount, bonus.text.toString())
        // A manual measure and layout at 1080 by 4000 gives the RecyclerView child rows, so
        // getChildAt(0) returns a bound row.
        shops.measure(0, 0); shops.layout(0, 0, 1080, 4000)
        val row = shops.getChildAt(0)
        assertEquals("纸巾", row.findViewById<TextView>(R.id.tv_goods_name).text.toString())
        // 9.90 at 15% is 1.485, rounded down to two decimals
        assertEquals("1.48元", row.findViewById<TextView>(R.id.tv_goods_return).text.toString())

        // load-more asks for page 2, which the server holds the last 5 shops on
        activity.findViewById<SmartRefreshLayout>(R.id.mHomeRefreshLayout).autoLoadMore()
        // Each poll advances the main looper by 300 ms so that delayed load-more work gets to run.
        waitFor("page 2") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); shops.adapter!!.itemCount > 20 }
        assertEquals(25, shops.adapter!!.itemCount)

        // leaving the screen and coming back lists the shops once, from page 1 again
        controller.pause().stop().restart().start().resume()
        // Polling for exactly 20 shows that the list was replaced by page 1 rather than appended
        // to the 25 already shown.
        waitFor("reload") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); shops.adapter!!.itemCount == 20 }
    }

    @Test
    fun aShopWithoutACouponShowsAnEmptyCoupon() {
        // This changes the server's first shop in place, so the finally puts couponPrice back to
        // the value the other tests expect.
        val shop = TestServer.server.state().shops[0].asJsonObject
        shop.addProperty("couponPrice", "")
        try {
            val shops = start().findViewById<RecyclerView>(R.id.recycler_shop_list)
            waitFor("shops") { shops.adapter!!.itemCount > 0 }
            shops.measure(0, 0); shops.layout(0, 0, 1080, 4000)
            assertEquals("元", shops.getChildAt(0).findViewById<TextView>(R.id.tv_goods_coupon).text.toString())
        } finally {
            shop.addProperty("couponPrice", "2")
        }
    }

    @Test
    fun loggedOutOverlayShowsWithoutATokenAndHidesWithTheSavedOne() {
        // startServer cleared the token, so the first launch shows the overlay.
        assertEquals(View.VISIBLE, start().findViewById<View>(R.id.flUnLogin).visibility)

        val state = TestServer.server.state()
        // login returns a token the server accepts for that user. Committing it under the token
        // key before the launch lets MainActivity load it into Api.apiToken.
        val token = state.login(state.userBy("phone", "13800000001"), "127.0.0.1")
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().putString("token", token).commit()
        assertEquals(View.GONE, start().findViewById<View>(R.id.flUnLogin).visibility)
        assertEquals(token, Api.apiToken)
    }
}
