/*
 * Activity extensions for layout activity_third_order_details, with the same four filter groups,
 * list and refresh names as activity_my_income_details, but without tv_title or an indicator row.
 */
package kotlinx.android.synthetic.main.activity_third_order_details

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tallalia.lego.R

/**
 * Because the names are shared, a caller picks one layout's set by its import; the ids behind them
 * are the same R.id values either way.
 */
val Activity.ll_left: LinearLayout get() = findViewById(R.id.ll_left)
val Activity.ll_income_all: LinearLayout get() = findViewById(R.id.ll_income_all)
val Activity.ll_income_paid: LinearLayout get() = findViewById(R.id.ll_income_paid)
val Activity.ll_income_completed: LinearLayout get() = findViewById(R.id.ll_income_completed)
val Activity.ll_income_time_out: LinearLayout get() = findViewById(R.id.ll_income_time_out)
val Activity.tv_income_all: TextView get() = findViewById(R.id.tv_income_all)
val Activity.tv_income_paid: TextView get() = findViewById(R.id.tv_income_paid)
val Activity.tv_income_completed: TextView get() = findViewById(R.id.tv_income_completed)
val Activity.tv_income_time_out: TextView get() = findViewById(R.id.tv_income_time_out)
val Activity.view_income_all: View get() = findViewById(R.id.view_income_all)
val Activity.view_income_paid: View get() = findViewById(R.id.view_income_paid)
val Activity.view_income_completed: View get() = findViewById(R.id.view_income_completed)
val Activity.view_income_time_out: View get() = findViewById(R.id.view_income_time_out)
/**
 * Each read searches the view tree again, so keep the result in a local when using it many times.
 */
val Activity.recycler_income: RecyclerView get() = findViewById(R.id.recycler_income)
val Activity.refresh: SmartRefreshLayout get() = findViewById(R.id.refresh)
