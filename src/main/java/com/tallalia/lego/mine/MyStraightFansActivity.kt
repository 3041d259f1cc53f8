/*
 * Shows a paged list of fans, direct or indirect as chosen by the "isDirect" intent extra, with
 * pull-to-refresh and load-more. Refresh, load-more and onResume each set page and then call
 * loadFans. loadFans requests 20 items for that page, parses the body off the main thread and
 * turns any thrown error into a failed ZMResponse that carries a message. On success the fans list
 * is cleared for page 1 or extended, the header shows the total and the adapter redraws; on
 * failure the message is shown as a toast.
 */
package com.tallalia.lego.mine

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.api.ApiConstants
import app.api.ApiService
import app.api.Api
import app.api.runInLifecycle
import app.api.showToast
import app.article.ResponseBodyParser
import app.mine.task.FansAdapter
import app.mine.task.FansAdapterHost
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.MyFansModel
import com.google.gson.JsonParseException
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_straight_fans.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class MyStraightFansActivity : AppCompatActivity() {

    private val fans = ArrayList<MyFansModel>()
    /**
     * Read once from the intent in onCreate; it picks the title and count label and is sent as the
     * isDirect query parameter.
     */
    private var direct: Boolean = false
    /**
     * Built on first use and given the fans list, which loadFans clears and fills, so every change
     * to that list is followed by notifyDataSetChanged.
     */
    private val adapter: FansAdapter by lazy { FansAdapter(FansAdapterHost(this, fans)) }
    /**
     * One-based number of the page to request next; load-more raises it before the request, and an
     * empty page takes the rise back.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_straight_fans)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener {
            finish()
        }
        direct = intent.getBooleanExtra("isDirect",false)
        tv_title.text = if (direct) "直推粉丝" else "间推粉丝"
        recycler_my_fans.layoutManager = GridLayoutManager(this, 1)
        recycler_my_fans.adapter = adapter
        mFansRefreshLayout.setOnRefreshListener(OnRefreshListener { _ ->
            page = 1
            loadFans()
        })
        mFansRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener { _ ->
            page++
            loadFans()
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the screen comes back to the foreground, including right
        // after onCreate, so the list is replaced rather than appended to.
        page = 1
        loadFans()
    }

    private fun loadFans() {
        runInLifecycle {
            val result = try {
                val path = ApiConstants.fansListPath
                val body = ApiService.api.getQuery(
                    path, params = mapOf(
                        Pair("isDirect", direct),
                        Pair("limit", 20),
                        Pair("page", page)
                    ))
                val response = withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<MyFansModel>(body) {}.parse(body)
                }
                // 401: clear the stored credential
                if (response.code == 401) {
                    Api.apiToken = ""
                }
                response
            } catch (t : Throwable) {
                t.printStackTrace()
                // Each failure type maps to a message for the user, and a cancelled coroutine maps
                // to an empty message; the response built from it has code 110 and no data.
                val msg = when(t){
                    is ConnectException, is retrofit2.HttpException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }
                ZMResponse<MyFansModel>(msg, 110, null)
            }
            // Both are stopped on every outcome, since this call may have come from a refresh, a
            // load-more or onResume.
            mFansRefreshLayout.finishRefresh()//刷新结束
            mFansRefreshLayout.finishLoadMore()//加载更多结束
            if (result.success){
                tv_fans_num.text = "${if (direct) "直推粉丝（" else "间推粉丝（"}${result.data!!.total}）"
                if (page == 1){
                    fans.clear()
                }
                if (!result.data?.list.isNullOrEmpty()){
                    fans.addAll(result.data?.list!!)
                } else {
                    // Example: page 3 comes back empty, so page drops back to 2, the last page
                    // that had items, and the footer is told there is no more data.
                    if (page > 1) page--
                    mFansRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                adapter.notifyDataSetChanged()
            } else {
                showToast(result.message)
            }
        }
    }
}
