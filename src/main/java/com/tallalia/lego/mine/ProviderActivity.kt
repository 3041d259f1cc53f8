/*
 * Shows a provider screen whose back and confirm buttons close it, and fills a two-column grid
 * with goods fetched page by page. Pull-to-refresh resets the shared page field to 1 and load-more
 * increments it, then both call loadShopList, which uses page to build the query and to decide
 * whether to clear goodsList. When a load fails, or a later page comes back empty, page is stepped
 * back. goodsAdapter is built over goodsList itself, so each list change is followed by
 * notifyDataSetChanged. Tapping an item opens GoodsDetailActivity with that item's id.
 */
package com.tallalia.lego.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.runInLifecycle
import app.api.showToast
import app.article.PageLauncher
import app.article.PayShareHelper
import app.mall.goods.GoodsAdapter
import app.mine.task.ProviderInfoLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mall.activity.GoodsDetailActivity
import com.tallalia.lego.model.GoodsInfo
import com.tallalia.lego.model.GuessLikeListModel
import com.tallalia.lego.view.RefreshLayout
import com.google.gson.JsonParseException
import java.io.Serializable
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProviderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_provider)
        // Lets the layout draw under the status bar and asks for dark status-bar icons over a
        // light background.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_provider_rules).setOnClickListener {
            PageLauncher.openFromActivity(this@ProviderActivity, 5, "服务商等级规则")
        }
        findViewById<TextView>(R.id.tv_confirm_upgrade).setOnClickListener {
            // Stores toCK as "1" through PayShareHelper before the screen closes.
            PayShareHelper.savePreference(this@ProviderActivity, "toCK", "1")
            finish()
        }


        findViewById<RecyclerView>(R.id.recycler_provider_guess_like).layoutManager = GridLayoutManager(this, 2)
        // This is the first access of the lazy goodsAdapter, so it is built here over goodsList.
        // goodsList already exists because property initializers run at construction, before
        // onCreate.
        findViewById<RecyclerView>(R.id.recycler_provider_guess_like).adapter = goodsAdapter
        findViewById<RefreshLayout>(R.id.mHomeRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                // Restarting at page 1 makes loadShopList clear the old items before adding the
                // new ones.
                page = 1
                loadShopList() // 刷新加载
            }
        })
        findViewById<RefreshLayout>(R.id.mHomeRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                // page moves forward before the request. loadShopList moves it back on failure or
                // on an empty result, so a failed load of page 3 leaves page at 2 and the next
                // load-more asks for 3 again.
                page++
                loadShopList() // 刷新加载
            }
        })
        //设置goodsAdapter点击事件，跳转相应的商品
        goodsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                baseQuickAdapter: BaseQuickAdapter<*, *>,
                view: View, position: Int
            ) {
                // position indexes goodsList directly because the adapter displays that same list.
                val goodsBean = goodsList[position]
                // A null id is sent as an empty string, so the single extra is always a String.
                val extras = arrayListOf<Pair<String, Any?>>(Pair("id", goodsBean.id ?: ""))
                val intent = Intent(this@ProviderActivity, GoodsDetailActivity::class.java)
                // Each extra goes through the putExtra overload matching its value type; other types are skipped
                for ((key, value) in extras) {
                    // The first matching branch wins, so a String goes through the String overload
                    // before the CharSequence check is reached.
                    when (value) {
                        is Int -> intent.putExtra(key, value)
                        is Byte -> intent.putExtra(key, value)
                        is Char -> intent.putExtra(key, value)
                        is Short -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                        is String -> intent.putExtra(key, value)
                        is CharSequence -> intent.putExtra(key, value)
                        is Parcelable -> intent.putExtra(key, value)
                        is Array<*>, is ArrayList<*>, is Serializable -> intent.putExtra(key, value as Serializable)
                        is BooleanArray -> intent.putExtra(key, value)
                        is ByteArray -> intent.putExtra(key, value)
                        is ShortArray -> intent.putExtra(key, value)
                        is CharArray -> intent.putExtra(key, value)
                        is IntArray -> intent.putExtra(key, value)
                        is LongArray -> intent.putExtra(key, value)
                        is FloatArray -> intent.putExtra(key, value)
                        is DoubleArray -> intent.putExtra(key, value)
                        is Bundle -> intent.putExtra(key, value)
                        is Intent -> intent.putExtra(key, value)
                    }
                }
                startActivity(intent)
            }
        })
        goodsAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View, position: Int
            ) {
                when (view.id) {
                    R.id.tvVipRights -> {
                        PageLauncher.openFromActivity(this@ProviderActivity, 3, "服务商权益")
                    }
                }
            }
        })
        loadShopList()
        // Provider info loads alongside the goods list and is tied to this activity's lifecycle.
        runInLifecycle(this) { ProviderInfoLoader.getProviderInfo(this) }
        // With "0.####" and FLOOR, prices keep at most four decimals and are cut rather than
        // rounded, so 1.23459 formats as "1.2345" and 2.50 as "2.5".
        priceFormat.roundingMode = RoundingMode.FLOOR
    }

    private val goodsAdapter: GoodsAdapter by lazy { GoodsAdapter(this, R.layout.item_grid_goods_info, goodsList) }

    private val goodsList: ArrayList<GoodsInfo> = arrayListOf()
    private var page = 1
    internal val priceFormat = DecimalFormat("0.####")

    /**
     * Loads one page of goods into goodsList and ends whichever refresh or load-more indicator is
     * running. Success and failure are both reduced to a ZMResponse and handled in one place
     * below.
     */
    fun loadShopList() {
        runInLifecycle(this) {
            val response = try {
                // Asks for 20 items of the current page.
                val body = ApiService.api.getQuery(
                    ApiConstants.listPath,
                    mapOf("limit" to 20, "page" to (page))
                )
                // The body is parsed on the IO dispatcher so parsing stays off the main thread.
                val response = withContext(Dispatchers.IO) {
                    ShopListBodyParser(body).parse(body)
                }
                // The 401 response is still returned and handled by the success check below.
                if (response.code == 401) {
                    //校验token失败，清空本地token信息
                    Api.apiToken = ""
                }

                response
            } catch (e: Throwable) {
                e.printStackTrace()
                // Network, timeout and parse errors each map to their own message. Cancellation
                // maps to an empty message.
                val message = when (e) {
                    is retrofit2.HttpException, is ConnectException -> {
                        "加载失败，请稍后重试"
                    }
                    is SocketTimeoutException -> {
                        "网络连接超时"
                    }
                    is JsonParseException -> {
                        "数据解析异常"
                    }
                    is CancellationException -> {
                        ""
                    }
                    else -> {
                        "加载失败，请稍后尝试"
                    }
                }
                // Every exception becomes a response with code 110 and null data, so it follows
                // the same failure branch as a server error.
                ZMResponse<GuessLikeListModel>(message, 110, null)
            }
            // Both calls are made because the caller may be either a refresh or a load-more.
            findViewById<RefreshLayout>(R.id.mHomeRefreshLayout).finishRefresh()
            findViewById<RefreshLayout>(R.id.mHomeRefreshLayout).finishLoadMore()
            if (response.success) {
                //请求成功，刷新页面信息
                if (page == 1) {
                    goodsList.clear()
                }
                // The code relies on a successful response carrying non-null data.
                if (response.data!!.list.isNullOrEmpty()) {
                    if (page > 1) {
                        // An empty later page undoes the increment: page 4 coming back empty
                        // returns page to 3. No-more-data then stops further load-more.
                        page--
                    }
                    findViewById<RefreshLayout>(R.id.mHomeRefreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    goodsList.addAll(response.data!!.list)
                }
                // This also runs when nothing was added, so a refresh that returns no items shows
                // the cleared list.
                goodsAdapter.notifyDataSetChanged()
            } else {
                //请求失败
                // A failed load-more steps back too, so the next one asks for the same page again.
                if (page > 1) page--
                showToast(this@ProviderActivity, response.message)
            }
        }
    }
}
