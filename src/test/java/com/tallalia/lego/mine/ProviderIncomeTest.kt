/*
 * Robolectric tests that log user 1 in, open the Mine tab and follow its entries to the provider,
 * income and third-party order screens. Each test checks the values the stub server's rows
 * produce. Every test goes through fromMineTab, which logs in, stores the token, waits for the
 * profile and returns the activity started by the tapped entry. The two load-more tests wrap this
 * in withMoreRows to push a list one row past a 20-row page. They use loadMoreRefusedOnce to check
 * that a refused page is asked for again and not skipped.
 */
package com.tallalia.lego.mine

import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.api.Api
import app.article.PayShareHelper
import app.imagepick.TaskDialogFragment
import com.tallalia.lego.R
import com.tallalia.lego.mall.activity.GoodsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.tallalia.lego.TestServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProviderIncomeTest {

    /** Logs user 1 in, opens the Mine tab, taps [entry] and builds the screen it starts. */
    private fun <T : android.app.Activity> fromMineTab(entry: Int, screen: Class<T>): T {
        loginAs("13800000001", "abc123456")
        // Stores Api.apiToken under the "token" preference; the plain Activity is built only to
        // serve as a context.
        PayShareHelper.savePreference(Robolectric.buildActivity(android.app.Activity::class.java).get(), "token", Api.apiToken)
        val (main, mine) = mineTab()
        // A non-empty nickname shows the profile has been bound, so the entry is tapped on a
        // loaded screen.
        waitFor("profile") { mine.view?.findViewById<TextView>(R.id.tv_nickName)?.text?.isNotEmpty() == true }
        mine.requireView().findViewById<View>(entry).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, and the class-name check
        // fails early if another screen was opened.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        // The screen is built from the same intent, so any extras the Mine tab added reach it.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun TextView.str() = text.toString()

    @Test
    fun providerShowsTheLevelProgressAndTheGoodsGrid() {
        val provider = fromMineTab(R.id.ll_mine_provider, ProviderActivity::class.java)
        // user 1: level 1, activity 12, team of 5 fans; level 2 asks 50 activity and 5 fans
        waitFor("level") { provider.findViewById<TextView>(R.id.tv_provider_level).text.isNotEmpty() }
        assertEquals("V1", provider.findViewById<TextView>(R.id.tv_current_level).str())
        assertEquals("V2", provider.findViewById<TextView>(R.id.tv_next_level).str())
        assertEquals("当前活跃度 12", provider.findViewById<TextView>(R.id.tv_current_active).str())
        // Worked numbers: 50 activity needed minus 12 held gives the 38 here, and 12 of 50 is the
        // progress of 24 below. The expected text ends with a space.
        assertEquals("还差 38 活跃度升级至 V2 ", provider.findViewById<TextView>(R.id.tv_next_level_text).str())
        assertEquals(24, provider.findViewById<ContentLoadingProgressBar>(R.id.progress_level).progress)
        val grid = provider.findViewById<RecyclerView>(R.id.recycler_provider_guess_like)
        // Fourteen goods are expected, fewer than a 20-row page, so no load-more happens here.
        waitFor("goods") { grid.adapter!!.itemCount == 14 }
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 4000)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(provider).nextStartedActivity
        assertEquals(GoodsDetailActivity::class.java.name, detail.component!!.className)
        // the most sold goods comes first
        assertEquals("112", detail.getStringExtra("id"))
        provider.findViewById<View>(R.id.tv_provider_rules).performClick()
        // peekNextStartedActivity only looks, so the next line can still take the intent off the
        // queue.
        waitFor("rules page") { shadowOf(provider).peekNextStartedActivity() != null }
        assertEquals(com.tallalia.lego.base.WebActivity::class.java.name, shadowOf(provider).nextStartedActivity.component!!.className)
    }

    @Test
    fun incomeShowsTheFiveKindsOfThePeriod() {
        val income = fromMineTab(R.id.rl_mine_income, MyIncomeActivity::class.java)
        // today: one own purchase of 3.20 and one recommendation of 5.00, both settled
        waitFor("today") { income.findViewById<TextView>(R.id.tv_myself_num).str() == "1" }
        // An amount of 3.20 is shown as "3.2", so the expected texts use one decimal.
        assertEquals("￥ 3.2", income.findViewById<TextView>(R.id.tv_myself_income).str())
        assertEquals("￥ 5.0", income.findViewById<TextView>(R.id.tv_recommend_final).str())
        assertEquals("0", income.findViewById<TextView>(R.id.tv_dividend_num).str())
        // user 1 has done his tasks and is no partner
        assertEquals(View.GONE, income.findViewById<View>(R.id.tv_common_wealth_tag).visibility)
        assertEquals(View.VISIBLE, income.findViewById<View>(R.id.tv_partner_tag).visibility)
        // yesterday: one paid purchase of 1.80, not settled yet; the recommendation row goes back to zero
        income.findViewById<View>(R.id.tv_period_yesterday).performClick()
        waitFor("yesterday") { income.findViewById<TextView>(R.id.tv_myself_income).str() == "￥ 1.8" }
        // The final amount stays 0.0 because yesterday's purchase is paid but not settled.
        assertEquals("￥ 0.0", income.findViewById<TextView>(R.id.tv_myself_final).str())
        assertEquals("0", income.findViewById<TextView>(R.id.tv_recommend_num).str())
        income.findViewById<View>(R.id.ll_recommend).performClick()
        // Tapping the recommendation row opens its list with the "type" extra "2".
        assertEquals("2", shadowOf(income).nextStartedActivity.getStringExtra("type"))
        income.findViewById<View>(R.id.tv_income_task).performClick()
        waitFor("task dialog") { income.supportFragmentManager.fragments.any { it is TaskDialogFragment } }
    }

    @Test
    fun thirdOrdersListByStatusAndRecycledRowsLoseTheGray() {
        val orders = fromMineTab(R.id.rl_other_order, ThirdOrderDetailsActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.recycler_income)
        waitFor("all") { list.adapter!!.itemCount == 5 }
        orders.findViewById<View>(R.id.ll_income_time_out).performClick()
        waitFor("expired") { list.adapter!!.itemCount == 1 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A single holder is created and bound by hand, so the same row view is reused for both
        // binds, as happens when a row is recycled.
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, 0)
        val state = holder.itemView.findViewById<TextView>(R.id.tv_income_state)
        assertEquals("已失效", state.str())
        // An expired row gets a background on its return label.
        assertNotNull(holder.itemView.findViewById<TextView>(R.id.tv_income_return).background)
        orders.findViewById<View>(R.id.ll_income_completed).performClick()
        waitFor("settled") { list.adapter!!.itemCount == 3 }
        // Rebinding the holder that showed the expired row to a settled row must clear that
        // background to null.
        adapter.onBindViewHolder(holder, 0)
        assertEquals("已结算", state.str())
        assertNull(holder.itemView.findViewById<TextView>(R.id.tv_income_return).background)
    }

    /**
     * Seven copies of the first goods row get new ids "90n" and sales 0, which raises the grid
     * from 14 to 21 goods: one more than a 20-row page.
     */
    @Test
    fun providerGoodsLoadMoreRefusedOnceAsksForTheSamePageAgain() = withMoreRows("mallGoods", 7, { n ->
        TestServer.server.state().seed.getAsJsonArray("mallGoods")[0].asJsonObject.deepCopy().apply { addProperty("id", "90$n"); addProperty("sales", 0) }
    }) {
        val provider = fromMineTab(R.id.ll_mine_provider, ProviderActivity::class.java)
        val grid = provider.findViewById<RecyclerView>(R.id.recycler_provider_guess_like)
        waitFor("page 1") { grid.adapter!!.itemCount == 20 }
        loadMoreRefusedOnce(provider.findViewById(R.id.mHomeRefreshLayout), "api/front/product/guessLike")
        // 21 goods: page 2 holds the last one
        waitFor("page 2") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); grid.adapter!!.itemCount == 21 }
    }

    @Test
    fun thirdOrdersLoadMoreRefusedOnceAsksForTheSamePageAgain() = withMoreRows("mineIncomes", 16, { oldIncome("4", it) }) {
        val orders = fromMineTab(R.id.rl_other_order, ThirdOrderDetailsActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.recycler_income)
        waitFor("page 1") { list.adapter!!.itemCount == 20 }
        loadMoreRefusedOnce(orders.findViewById(R.id.refresh), "api/front/user/income/list")
        // 21 records in all: page 2 holds the last one
        waitFor("page 2") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); list.adapter!!.itemCount == 21 }
    }
}
