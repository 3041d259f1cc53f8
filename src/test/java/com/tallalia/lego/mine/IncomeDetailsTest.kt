/*
 * Exercises MyIncomeDetailsActivity for income type 1. The status tabs filter the seed records,
 * and binding a row resets the gray background a reused view may carry. Paging carries on after a
 * load-more that the server refuses once.
 */
package com.tallalia.lego.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallalia.lego.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IncomeDetailsTest {
    @Test
    fun incomeDetailsListTheRecordsOfTheTypeByStatus() {
        loginAs("13800000001", "abc123456")
        // The type extra selects both the title and the records listed.
        val intent = Intent().setClassName("com.tallalia.lego", MyIncomeDetailsActivity::class.java.name).putExtra("type", "1")
        val details = Robolectric.buildActivity(MyIncomeDetailsActivity::class.java, intent).setup().get()
        assertEquals("自购收益", details.findViewById<TextView>(R.id.tv_title)!!.text)
        val list = details.findViewById<RecyclerView>(R.id.recycler_income)!!
        // Seed type 1 has two records, one paid and one completed, and none timed out, as the
        // counts below show.
        waitFor("all") { list.adapter!!.itemCount == 2 }
        details.findViewById<View>(R.id.ll_income_paid)!!.performClick()
        waitFor("paid") { list.adapter!!.itemCount == 1 }
        details.findViewById<View>(R.id.ll_income_time_out)!!.performClick()
        waitFor("time out") { list.adapter!!.itemCount == 0 }
        details.findViewById<View>(R.id.ll_income_completed)!!.performClick()
        waitFor("completed") { list.adapter!!.itemCount == 1 }
        // a row bound after an expired one loses the gray background
        val holder = list.adapter!!.onCreateViewHolder(list, 0)
        val back = holder.itemView.findViewById<TextView>(R.id.tv_income_return)!!
        // Gray is set first, as if the holder had last shown an expired row.
        back.setBackgroundResource(R.mipmap.shop_return_gray_bg)
        // The cast allows a holder of unknown type to be passed to onBindViewHolder.
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 0)
        assertNull(back.background)
        assertEquals("已结算", holder.itemView.findViewById<TextView>(R.id.tv_income_state)!!.text)
    }

    @Test
    fun aLoadMoreRefusedOnceAsksForTheSamePageAgain() = withMoreRows("mineIncomes", 20, { oldIncome("1", it) }) {
        loginAs("13800000001", "abc123456")
        val intent = Intent().setClassName("com.tallalia.lego", MyIncomeDetailsActivity::class.java.name).putExtra("type", "1")
        val details = Robolectric.buildActivity(MyIncomeDetailsActivity::class.java, intent).setup().get()
        val list = details.findViewById<RecyclerView>(R.id.recycler_income)!!
        waitFor("page 1") { list.adapter!!.itemCount == 20 }
        // After the refused load-more, the wait below also moves the main looper's clock forward
        // with idleFor, so delayed main-thread work runs.
        loadMoreRefusedOnce(details.findViewById(R.id.refresh)!!, "api/front/user/income/list")
        // 22 records of the type: page 2 holds the last two
        waitFor("page 2") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); list.adapter!!.itemCount == 22 }
    }
}
