/*
 * Drives the income screen from selectedPeriod: a period tab click stores its 1-based position
 * there, marks only that tab selected and reloads through IncomeDataLoader, which is given this
 * activity. The five rows open MyIncomeDetailsActivity with their own 1-based type. The
 * performClick at the end of onCreate makes the first load take the same path.
 */
package com.tallalia.lego.mine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.api.runInLifecycle
import app.api.startActivity
import app.mine.task.IncomeDataLoader
import app.mine.task.MyIncomeTaskLoader
import com.tallalia.lego.R
import kotlinx.android.synthetic.main.activity_my_income.*
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 我的收益: the five kinds of income of the chosen period, each with its quantity, estimate and
 * settled money (IncomeDataLoader); a kind's row opens its details, and the task entry shows the
 * task dialog (MyIncomeTaskLoader).
 */
class MyIncomeActivity : AppCompatActivity() {

    /**
     * The period sent as the income "type": "1" today, "2" yesterday, "3" this month, "4" last month.
     */
    var selectedPeriod = "1"
    /**
     * FLOOR truncates instead of rounding; e.g. 2.79 formats as "2.7".
     */
    val oneDecimalPlaceFormat = DecimalFormat("0.0").apply { roundingMode = RoundingMode.FLOOR }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_income)
        ll_left.setOnClickListener { finish() }
        val periods = listOf(tv_period_today, tv_period_yesterday, tv_period_month, tv_period_last_month)
        periods.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                // The period code comes from the list position, so the order of periods fixes it:
                // index 2, the month tab, sends "3".
                selectedPeriod = "${index + 1}"
                periods.forEach { it.isSelected = it == tab }
                runInLifecycle { IncomeDataLoader(this).load() }
            }
        }
        listOf(ll_myself, ll_recommend, ll_common_wealth, ll_partner, ll_dividend).forEachIndexed { index, row ->
            row.setOnClickListener { startActivity<MyIncomeDetailsActivity>("type" to "${index + 1}") }
        }
        tv_income_task.setOnClickListener { runInLifecycle { MyIncomeTaskLoader(this).load() } }
        tv_period_today.performClick()
    }
}
