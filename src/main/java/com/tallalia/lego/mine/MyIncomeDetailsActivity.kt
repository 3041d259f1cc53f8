/*
 * Shows a paged list of income records for the type given by the "type" intent extra, filtered by
 * a status tab. onCreate reads the type, sets the title and the tab row, and wires the back button
 * and tabs to ClickListener and the refresh and load-more gestures to loadIncomes. Tabs, refresh
 * and load-more each set the shared status and page fields and then call loadIncomes. loadIncomes
 * fetches and parses one page, then replaces or extends the incomes list that the adapter reads.
 * The adapter host also shares the type and the decimal format used for amounts.
 */
package com.tallalia.lego.mine

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.runInLifecycle
import app.api.showToast
import app.article.ResponseBodyParser
import app.mine.task.IncomeAdapterHost
import app.mine.task.IncomeAdapter
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.IncomeListModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.google.gson.JsonParseException
import kotlinx.android.synthetic.main.activity_my_income_details.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity
import retrofit2.HttpException
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.util.concurrent.CancellationException

class MyIncomeDetailsActivity : AppCompatActivity() {

    /**
     * Starts as "1" and is replaced in onCreate by the intent's value before the adapter is first
     * built.
     */
    private var incomeType = "1"
    /**
     * Current status filter; "3" marks the all tab and the other tabs use "0", "1" and "2".
     */
    private var status = "3"
    /**
     * Shared by reference with the adapter host; loadIncomes clears it or appends to it, then
     * notifies the adapter.
     */
    private val incomes = ArrayList<IncomeListModel>()
    /**
     * One-based page number; load-more raises it before loading, and loadIncomes lowers it again
     * when that page comes back empty or fails.
     */
    private var page = 1
    /**
     * Keeps up to four decimal places and drops trailing zeros; with the floor rounding set in
     * onCreate, 1.23456 shows as 1.2345 and 2.50 as 2.5.
     */
    private val decimalFormat = DecimalFormat("0.####")
    /**
     * Lazy, so the host captures incomeType only on first access, which happens when the recycler
     * view gets its adapter after the intent's type is read.
     */
    private val adapter by lazy {
        IncomeAdapter(IncomeAdapterHost(this, incomes, decimalFormat, incomeType))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_income_details)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        ll_left.setOnClickListener(ClickListener(0, this))
        // A missing extra becomes the text "null", which matches no branch below, so the title and
        // tab row keep their layout defaults.
        incomeType = intent.getStringExtra("type").toString()
        // Types 1 to 4 show the status tab row; type 5 hides it, so that list is only loaded with
        // the default all status.
        when (incomeType) {
            "1" -> {
                tv_title.text = "自购收益"
                ll_income_indicator.visibility = View.VISIBLE
            }
            "2" -> {
                tv_title.text = "推荐收益"
                ll_income_indicator.visibility = View.VISIBLE
            }
            "3" -> {
                tv_title.text = "共富收益"
                ll_income_indicator.visibility = View.VISIBLE
            }
            "4" -> {
                tv_title.text = "合伙人收益"
                ll_income_indicator.visibility = View.VISIBLE
            }
            "5" -> {
                tv_title.text = "消费奖池分红"
                ll_income_indicator.visibility = View.GONE
            }
        }
        // Indexes 1 to 4 tell ClickListener which of the four tab rows was tapped.
        ll_income_all.setOnClickListener(ClickListener(1, this))
        ll_income_paid.setOnClickListener(ClickListener(2, this))
        ll_income_completed.setOnClickListener(ClickListener(3, this))
        ll_income_time_out.setOnClickListener(ClickListener(4, this))


        // A grid with one column lays the rows out as a plain vertical list.
        recycler_income.layoutManager = GridLayoutManager(this, 1)
        recycler_income.adapter = adapter


        // Pull-to-refresh restarts at the first page, which makes loadIncomes clear the list
        // before adding results.
        refresh.setOnRefreshListener {
            page = 1
            loadIncomes()
        }

        // Load-more asks for the next page; loadIncomes undoes the increment if nothing comes
        // back.
        refresh.setOnLoadMoreListener {
            page++
            loadIncomes()
        }
        // First load, using the default all status and page 1.
        loadIncomes()
        decimalFormat.roundingMode = RoundingMode.FLOOR
    }


    /**
     * Handles the back button and the four status tabs, choosing the action by index; target must
     * be a MyIncomeDetailsActivity, or the cast in onClick throws.
     */
    private class ClickListener internal constructor(
        private val index: Int,
        private val target: Any
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val incomeDetailsActivity = target as MyIncomeDetailsActivity
            when (index) {
                // Index 0 is the back button and closes the screen.
                0 -> {
                    incomeDetailsActivity.finish()
                }

                // Each tab branch enables and bolds its own label, shows only its own underline,
                // sets its status and reloads from page 1 so the previous tab's rows are replaced.
                1 -> {
                    incomeDetailsActivity.run {
                        status = "3"
                        tv_income_all.isEnabled = true
                        tv_income_paid.isEnabled = false
                        tv_income_completed.isEnabled = false
                        tv_income_time_out.isEnabled = false
                        tv_income_all.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        tv_income_paid.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_completed.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_time_out.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        view_income_all.visibility = View.VISIBLE
                        view_income_paid.visibility = View.INVISIBLE
                        view_income_completed.visibility = View.INVISIBLE
                        view_income_time_out.visibility = View.INVISIBLE
                        page = 1
                        loadIncomes()
                    }
                }
                2 -> {
                    incomeDetailsActivity.run {
                        status = "0"
                        tv_income_all.isEnabled = false
                        tv_income_paid.isEnabled = true
                        tv_income_completed.isEnabled = false
                        tv_income_time_out.isEnabled = false
                        tv_income_all.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_paid.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        tv_income_completed.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_time_out.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        view_income_all.visibility = View.INVISIBLE
                        view_income_paid.visibility = View.VISIBLE
                        view_income_completed.visibility = View.INVISIBLE
                        view_income_time_out.visibility = View.INVISIBLE
                        page = 1
                        loadIncomes()
                    }
                }
                3 -> {
                    incomeDetailsActivity.run {
                        status = "1"
                        tv_income_all.isEnabled = false
                        tv_income_paid.isEnabled = false
                        tv_income_completed.isEnabled = true
                        tv_income_time_out.isEnabled = false
                        tv_income_all.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_paid.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_completed.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        tv_income_time_out.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        view_income_all.visibility = View.INVISIBLE
                        view_income_paid.visibility = View.INVISIBLE
                        view_income_completed.visibility = View.VISIBLE
                        view_income_time_out.visibility = View.INVISIBLE
                        page = 1
                        loadIncomes()
                    }
                }
                4 -> {
                    incomeDetailsActivity.run {
                        status = "2"
                        tv_income_all.isEnabled = false
                        tv_income_paid.isEnabled = false
                        tv_income_completed.isEnabled = false
                        tv_income_time_out.isEnabled = true
                        tv_income_all.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_paid.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_completed.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        tv_income_time_out.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        view_income_all.visibility = View.INVISIBLE
                        view_income_paid.visibility = View.INVISIBLE
                        view_income_completed.visibility = View.INVISIBLE
                        view_income_time_out.visibility = View.VISIBLE
                        page = 1
                        loadIncomes()
                    }
                }
            }

        }

    }


    /**
     * Builds the query from incomeType, status and page, then fetches and parses it. Any thrown
     * error becomes a fallback response, so the code after the try runs the same way whether the
     * load worked or failed.
     */
    private fun loadIncomes() {
        runInLifecycle {
            val zmResponse = try {
                // status "3" is the "all" tab, which sends no status filter
                val params = if (status == "3")
                    // Both variants ask for twenty rows per page.
                    mapOf(
                        "type" to incomeType,
                        "limit" to 20,
                        "page" to page
                    )
                else
                    mapOf(
                        "type" to incomeType,
                        "limit" to 20,
                        "page" to page,
                        "status" to status
                    )

                val body = ApiService.api.getQuery(ApiConstants.INCOME_LIST_PATH, params)
                withContext(Dispatchers.IO) {
                    // The body is parsed on the IO dispatcher, off the main thread.
                    object : ResponseBodyParser<IncomeListModel>(body) {}.parseBody(body)
                }.also {
                    // A 401 code clears the stored API token; the response still goes on to the
                    // success check below.
                    if (it.code == 401) {
                        Api.apiToken = ""

                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Each error type picks the message the toast shows later; cancellation gives an
                // empty message.
                val msg = when (e) {
                    is HttpException, is ConnectException -> {
                        "加载失败，请稍后重试"
                    }
                    is SocketTimeoutException -> {
                        "网络连接超时"
                    }
                    is JsonParseException -> {
                        "数据解析异常"
                    }
                    is CancellationException -> ""
                    else -> {
                        "加载失败，请稍后尝试"
                    }
                }
                // Fallback response with code 110 and no data, carrying the chosen message.
                ZMResponse<IncomeListModel>(
                    msg, 110, null
                )
            }
            // Both indicators are stopped whichever gesture started the load, and also after tab
            // changes and the first load.
            refresh.finishRefresh()
            refresh.finishLoadMore()
            if (zmResponse.success) {
                // Page 1 replaces the list instead of appending to it; this covers refresh, tab
                // changes and the first load.
                if (page == 1) {
                    incomes.clear()
                }
                val list = zmResponse.data!!.list
                // An empty page ends paging. For example, if page 3 is empty, page goes back to 2
                // and load-more is marked as having no more data. An empty page 1 leaves the list
                // cleared.
                if (list.isNullOrEmpty()) {
                    if (page > 1)
                        page--
                    refresh.finishLoadMoreWithNoMoreData()
                } else {
                    incomes.addAll(list)
                }

                // Redraws every row, since the list may have been cleared as well as extended.
                adapter.notifyDataSetChanged()
            } else {
                // A failed load-more is undone as well, so its page is asked for again.
                if (page > 1) page--
                showToast(this, zmResponse.message)
            }

        }
    }


}
