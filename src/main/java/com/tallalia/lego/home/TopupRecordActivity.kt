/*
 * Shows a paged list of top-up records with pull-to-refresh and load-more. The refresh and
 * load-more listeners change the shared page counter and then call loadTopupRecords. That method
 * fetches twenty records for the page, parses the body on the IO dispatcher, and turns any
 * exception into a failed response. It then stops both refresh indicators, and either updates the
 * records list or steps the page back and shows a toast.
 */
package com.tallalia.lego.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.runInLifecycle
import app.api.showToast
import app.article.ResponseBodyParser
import app.home.TopupRecordAdapter
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.TopupRecordModel
import com.tallalia.lego.view.RefreshLayout
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopupRecordActivity : AppCompatActivity() {

    /**
     * One-based page sent with the next request; each listener sets it before loading, and empty
     * or failed load-more results step it back.
     */
    var page = 1
    /**
     * Holds every page loaded since the last successful page-1 load, which clears it.
     */
    var records = ArrayList<TopupRecordModel>()

    private val adapter by lazy { TopupRecordAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_up_record)

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener { finish() }

        val recycler = findViewById<RecyclerView>(R.id.recycler_top_up_record)
        // A span count of 1 lays the items out in a single column.
        recycler.layoutManager = GridLayoutManager(this, 1)
        recycler.adapter = adapter

        findViewById<RefreshLayout>(R.id.mTopupRecordRefreshLayout).apply {
            this.setOnRefreshListener {
                page = 1
                loadTopupRecords()
            }
            this.setOnLoadMoreListener {
                // Incremented before loading; loadTopupRecords undoes this if the page comes back
                // empty or fails.
                page++
                loadTopupRecords()
            }
        }

        loadTopupRecords()
    }

    fun loadTopupRecords() {

        runInLifecycle {
            val result = try {
                val body = ApiService.api.getQuery(ApiConstants.topupRecordUrl, mapOf(
                    "limit" to 20,
                    "page" to page
                ))
                val response = withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<TopupRecordModel>(body) {}.parseBody(body)
                }
                // A 401 code resets Api.apiToken, but the response is still returned and handled
                // below.
                if (response.code == 401) {
                    Api.apiToken = ""
                }
                response
            } catch (e: Throwable) {
                // Turn the failure into a user-facing message; cancellation stays silent
                e.printStackTrace()
                val message = when (e) {
                    is HttpException, is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }
                // Code 110 with no data, so every failure reaches the same result handling as a
                // server response.
                ZMResponse<TopupRecordModel>(message, 110, null)
            }

            val mTopupRecordRefreshLayout = findViewById<RefreshLayout>(R.id.mTopupRecordRefreshLayout)
            // Both indicators are finished whichever one started this load.
            mTopupRecordRefreshLayout.finishRefresh()
            mTopupRecordRefreshLayout.finishLoadMore()

            if (result.success) {
                if (page == 1) {
                    records.clear()
                }

                // On success, data must be non-null or this throws. An empty list ends paging: if
                // page 3 is empty, page drops to 2, so the next load-more asks for 3 again.
                if (result.data!!.list.isNullOrEmpty()) {
                    if (page > 1) {
                        page--
                    }
                    mTopupRecordRefreshLayout.finishLoadMoreWithNoMoreData()
                } else
                    records.addAll(result.data!!.list)

                // Runs even when nothing was added, so the page-1 clear is shown too.
                adapter.notifyDataSetChanged()
            }else {
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (page > 1) page--
                this@TopupRecordActivity.showToast(result.message)
            }
        }
    }

}
