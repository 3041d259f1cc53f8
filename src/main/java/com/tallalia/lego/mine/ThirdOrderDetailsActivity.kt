/*
 * Shows a paged list of records fetched from the income-list endpoint, 20 per page, under four
 * filter tabs with pull-to-refresh and load-more. The tab listeners, refresh listeners and
 * getIncomeData share two fields: status, which picks the filter and the parser, and page, which
 * picks the page. Every trigger sets those fields first and then calls getIncomeData.
 * getIncomeData requests and parses the page, then replaces or extends the list the adapter was
 * built with. It rolls page back when a later page fails or comes back empty.
 */
package com.tallalia.lego.mine

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.runInLifecycle
import app.api.showToast
import app.article.ResponseBodyParser
import app.mine.task.IncomeAdapterHost
import app.mine.task.IncomeOrderAdapter
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.IncomeListModel
import com.google.gson.JsonParseException
import kotlinx.android.synthetic.main.activity_third_order_details.*
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class ThirdOrderDetailsActivity : AppCompatActivity() {

    /**
     * Holds the filter sent with each request. "3" is the only value for which no status parameter
     * is sent and IncomeListCall is used. Every tab listener resets page to 1 together with it, so
     * a filter change always starts from the first page.
     */
    private var status = "3"
    private val incomeList = ArrayList<IncomeListModel>()
    /**
     * Page numbers start at 1. Refresh and tab changes set page to 1, load-more raises it before
     * the request, and getIncomeData lowers it again when a later page fails or returns no rows.
     */
    private var page = 1
    /**
     * The pattern "0.####" prints at most four decimals and drops trailing zeros. With the FLOOR
     * mode set at the end of onCreate, 1.23456 becomes "1.2345" instead of rounding up.
     */
    private val decimalFormat = DecimalFormat("0.####")
    /**
     * The adapter is built on first access, which happens in onCreate when it is attached to the
     * recycler. It is handed this activity's list and number format.
     */
    private val adapter by lazy { IncomeOrderAdapter(IncomeAdapterHost(this, incomeList, decimalFormat, "")) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_order_details)
        val decorView = window.decorView
        // 状态栏白底黑字
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        ll_left.setOnClickListener { finish() }

        // All four tabs follow the same steps: store their status, go back to page 1, enable and
        // bold only their own label, show only their own underline, then reload. Changing one tab
        // means keeping all four blocks consistent, so exactly one tab stays selected.
        ll_income_all.setOnClickListener {
            status = "3"
            page = 1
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
            getIncomeData()
        }

        ll_income_paid.setOnClickListener {
            status = "0"
            page = 1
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
            getIncomeData()
        }

        ll_income_completed.setOnClickListener {
            status = "1"
            page = 1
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
            getIncomeData()
        }

        ll_income_time_out.setOnClickListener {
            status = "2"
            page = 1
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
            getIncomeData()
        }


        // A span count of 1 lays the rows out as a single column.
        recycler_income.layoutManager = GridLayoutManager(this, 1)
        recycler_income.adapter = adapter

        refresh.setOnRefreshListener {
            page = 1
            getIncomeData()
        }
        // The page is raised before the request, so a load-more from page 2 asks for page 3.
        refresh.setOnLoadMoreListener {
            page++
            getIncomeData()
        }
        getIncomeData()
        decimalFormat.roundingMode = RoundingMode.FLOOR

    }

    /**
     * Loads the current page for the current status inside runInLifecycle. Any thrown error
     * becomes a ZMResponse with code 110 and a message. Both refresh indicators are stopped before
     * the list is touched.
     */
    private fun getIncomeData() {
        runInLifecycle(this) {
            val response = try {
                val parsed = if(status == "3") {
                    // For example, page 2 with no filter sends limit=20 and page=2. The filtered
                    // branch below also sends status.
                    val body = ApiService.api.getQuery(url = ApiConstants.INCOME_LIST, params = mapOf("limit" to 20, "page" to page))
                    // 在 IO 线程解析响应体
                    withContext(Dispatchers.IO) {
                        IncomeListCall(body).parse(body)
                    }
                }else{
                    val body = ApiService.api.getQuery(url = ApiConstants.INCOME_LIST, params = mapOf("limit" to 20,"page" to page,"status" to status))
                    withContext(Dispatchers.IO) {
                        FilteredIncomeCall(body).parse(body)
                    }
                }
                // A 401 code in the parsed body clears the stored API token. The parsed response
                // is still returned and handled below like any other.
                if(parsed.code == 401){
                    Api.apiToken = ""
                }
                parsed
            } catch (e: Throwable) {
                e.printStackTrace()
                // Each exception type gets its own message for the toast. Cancellation gets an
                // empty one.
                when (e) {
                    is HttpException, is ConnectException -> ZMResponse("加载失败，请稍后重试", 110, null)
                    is SocketTimeoutException -> ZMResponse("网络连接超时", 110, null)
                    is JsonParseException -> ZMResponse("数据解析异常", 110, null)
                    is CancellationException -> ZMResponse("", 110, null)
                    else -> ZMResponse("加载失败，请稍后尝试", 110, null)
                }
            }
            // Both indicators are finished on every outcome, whichever of refresh, load-more or a
            // tab started the load, so neither is left running.
            refresh.finishRefresh()
            refresh.finishLoadMore()
            // A failed load-more is undone as well, so the next one asks for the same page again.
            if (!response.success && page > 1) page--
            if (response.success) {
                // Clearing only on page 1 makes refreshes and tab changes replace the list, while
                // later pages append to it.
                if (page == 1)
                    incomeList.clear()
                // A successful response must carry data here. If page 3 comes back with no rows,
                // page returns to 2 and the footer is marked as having no more data. On page 1 the
                // list stays cleared and shows as empty.
                if (response.data!!.list.isNullOrEmpty()) {
                    if(page > 1)page--
                    refresh.finishLoadMoreWithNoMoreData()
                } else {
                    incomeList.addAll(response.data!!.list!!)
                }
                adapter.notifyDataSetChanged()
            } else showToast(this, response.message)
        }
    }


    /**
     * Both parsers read the body as IncomeListModel. Which one runs depends only on whether status
     * is "3".
     */
    private class IncomeListCall(body: ResponseBody) :
        ResponseBodyParser<IncomeListModel>(body)
    private class FilteredIncomeCall(body: ResponseBody) :
        ResponseBodyParser<IncomeListModel>(body)
}
