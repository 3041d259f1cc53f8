/*
 * Shows the home tab: a banner carousel, a paged two-column shop list and a grid of entry buttons
 * that open other screens. Banners load once when the view is created and again on each resume
 * while a token is set. The shop list loads on each resume, on pull-to-refresh and on load-more,
 * all through one page counter. Each load runs in the view lifecycle, fills the shared `banners`
 * or `shops` list in place and then notifies that list's adapter. A 401 from either request clears
 * `Api.apiToken`, and buttons that need a login send the user to the login screen while no token
 * is set.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.base.WebActivity
import com.tallalia.lego.home.TakeawayActivity
import com.tallalia.lego.home.TopupActivity
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.mine.InviteActivity
import com.tallalia.lego.mine.PartnerActivity
import com.tallalia.lego.mine.sign.TaskActivity
import com.tallalia.lego.model.BannerModel
import com.tallalia.lego.model.HomeShopListModel
import com.google.gson.JsonParseException
import com.youth.banner.config.IndicatorConfig
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.hideView
import app.api.runInViewLifecycle
import app.api.showView
import app.api.toast
import app.article.PageLauncher
import app.article.ResponseBodyParser
import app.mall.viewholder.BannerImageAdapter
import app.navigation.isLoggedIn
import app.navigation.openRewardPage
import app.ui.indicator.DotIndicator
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.Serializable
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.util.concurrent.CancellationException

/**
 * Fragment inflated from `fragment_home`, whose synthetic view properties are used directly in the
 * lifecycle callbacks below.
 */
class HomeFragment : Fragment(R.layout.fragment_home) {
    /**
     * Trims trailing zeros and keeps at most two decimals; with the FLOOR mode set in
     * `onViewCreated`, 3.459 formats as "3.45" and 2.0 as "2".
     */
    val priceFormat = DecimalFormat("0.##")
    /**
     * Created on first access and handed this fragment.
     */
    private val listAdapter by lazy { ShopListAdapter(this) }
    /**
     * Backing list given to `BannerImageAdapter`; it is cleared and refilled in place, so the
     * adapter sees each change after `notifyDataSetChanged`.
     */
    val banners = arrayListOf<BannerModel>()
    /**
     * Backing list for the shop grid; page 1 replaces its contents and later pages append to it.
     */
    val shops = arrayListOf<HomeShopListModel>()
    /**
     * 1-based page number sent as "page"; raised by load-more and lowered again when a later page
     * fails or comes back empty.
     */
    private var pageIndex = 1

    override fun onResume() {
        super.onResume()
        // Shows or hides the not-logged-in overlay according to whether a token is currently set.
        if(Api.apiToken.isNotEmpty()){
            flUnLogin.hideView()
        }else{
            flUnLogin.showView()
        }
        // Back on the tab the list starts again from page 1, so no page is appended twice.
        pageIndex = 1
        loadShopList()
        runInViewLifecycle { loadBonusAmount() }

        // Reloads banners only while logged in; without a token the list keeps whatever it held
        // before.
        runInViewLifecycle {
            if (Api.apiToken.isEmpty()) return@runInViewLifecycle
            // Fetches and parses on the IO dispatcher, and turns any non-cancellation failure into
            // a response with code 110 and a failure message.
            val bannerBody = runCatching { withContext(Dispatchers.IO) {
                val response = ApiService.api.getBanner()
                object : ResponseBodyParser<List<BannerModel>>(response) {}.parseBody(response)
            } }.getOrElse {
                // A failed request ends as a failed load with its toast; cancellation still ends the job.
                if (it is CancellationException) throw it
                ZMResponse<List<BannerModel>>("加载失败，请稍后重试", 110, null)
            }
            // Returns before the banner list is touched, so after an expired token the carousel
            // keeps its old items.
            if (bannerBody.code == 401) {
                Api.apiToken = ""
                flUnLogin.showView()

                return@runInViewLifecycle
            }
            banners.clear()
            if (bannerBody.success) {
                // A successful body is treated as always carrying data.
                banners.addAll(bannerBody.data!!)
            } else toast(bannerBody.message)

            mBannerView.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Wires each button to a `HomeClickListener` index, sets up the carousel and the grid, and
     * makes the first banner load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        iv_home_sign.setOnClickListener(HomeClickListener(8, this))
        tv_home_search.setOnClickListener(HomeClickListener(10, this))
        iv_home_camera.setOnClickListener(HomeClickListener(11, this))
        iv_home_scan.setOnClickListener(HomeClickListener(12, this))
        ll_home_tb.setOnClickListener(HomeClickListener(13, this))
        ll_home_free_send.setOnClickListener(HomeClickListener(14, this))
        ll_home_jx.setOnClickListener(HomeClickListener(15, this))
        ll_home_phone_top_up.setOnClickListener(HomeClickListener(16, this))
        ll_home_free.setOnClickListener(HomeClickListener(17, this))
        ll_home_mt.setOnClickListener(HomeClickListener(0, this))
        ll_home_elm.setOnClickListener(HomeClickListener(1, this))
        ll_home_task.setOnClickListener(HomeClickListener(2, this))
        ll_home_jd.setOnClickListener(HomeClickListener(3, this))
        ll_home_pdd.setOnClickListener(HomeClickListener(4, this))
        rl_home_newer_tutorial.setOnClickListener(HomeClickListener(5, this))
        rl_home_invite_friends.setOnClickListener(HomeClickListener(6, this))
        rl_home_reward_task.setOnClickListener(HomeClickListener(7, this))

        // Must be set before `priceFormat` formats anything, or values round half-even instead of
        // down.
        priceFormat.roundingMode = RoundingMode.FLOOR

        mBannerView.apply {
            setAdapter(BannerImageAdapter(banners))
            // The indicator color 0x96FFFFFF is white with an alpha of 0x96.
            setIndicator(DotIndicator(requireContext(), null, 0, 4))
                .setIndicatorNormalColor(0x96FFFFFF.toInt())
                .setIndicatorWidth(12, 12)
                .setIndicatorHeight(12)
                .setIndicatorMargins(IndicatorConfig.Margins(12))
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorGravity(1)
        }.setOnBannerListener { _, position ->
            val data = banners[position]
            if (activity == null || banners.size == 0) return@setOnBannerListener
            // "3" opens the partner page and "2" opens `urlHtml` in a web page; both require a
            // token and otherwise open login. "1" shows the `content` HTML with no login check,
            // and any other value does nothing.
            when (data.urlType) {
                "3" -> {
                    if (Api.apiToken.isNotEmpty()) {
                        startActivityWith(PartnerActivity::class.java)
                    } else {
                        startActivityWith(LoginActivity::class.java)
                    }
                }
                "2" -> {
                    if (Api.apiToken.isNotEmpty()) {
                        WebActivity.startWithUrl(
                            requireActivity(),
                            data.title,
                            data.urlHtml
                        )
                    } else {
                        startActivityWith(LoginActivity::class.java)
                    }
                }

                "1" -> {
                    WebActivity.startWithHtml(
                        requireActivity(),
                        data.title,
                        data.content ?: ""
                    )
                }
            }
        }

        // Shop cards are laid out two per row.
        recycler_shop_list.layoutManager = GridLayoutManager(context, 2)
        recycler_shop_list.adapter = listAdapter

        // A refresh goes back to page 1, which clears the list before the new items are added.
        mHomeRefreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadShopList()
        }
        // Steps to the next page before loading; `loadShopList` undoes the step if that page fails
        // or is empty.
        mHomeRefreshLayout.setOnLoadMoreListener {
            pageIndex += 1

            loadShopList()
        }
        tvLogin.setOnClickListener(HomeClickListener(9, this))

        // Unlike the reload in `onResume`, this load runs without a token, and after a 401 it
        // still goes on to clear the list and toast the message.
        runInViewLifecycle {
            val bannerBody = runCatching { withContext(Dispatchers.IO) {
                val response = ApiService.api.getBanner()
                object : ResponseBodyParser<List<BannerModel>>(response) {}.parseBody(response)
            } }.getOrElse {
                // A failed request ends as a failed load with its toast; cancellation still ends the job.
                if (it is CancellationException) throw it
                ZMResponse<List<BannerModel>>("加载失败，请稍后重试", 110, null)
            }
            if (bannerBody.code == 401) {
                Api.apiToken = ""
                flUnLogin.showView()
            }
            banners.clear()
            if (bannerBody.success) {
                banners.addAll(bannerBody.data!!)
            } else toast(bannerBody.message)
            mBannerView.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Requests 20 shops for the current `pageIndex`, ends both refresh indicators, then merges the
     * page or reports the error.
     */
    private fun loadShopList() {
        runInViewLifecycle {
            val response = try {
                // The request is made on the coroutine's own dispatcher; only the parsing is moved
                // to IO.
                val body = ApiService.api.getQuery(
                    ApiConstants.shopListPath, mapOf(
                        Pair("limit", 20),
                        Pair("page", pageIndex)
                    )
                )
                val result = withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<HomeShopListModel>(body) {}.parseBody(body)
                }
                // A 401 clears the token but still goes through the success check below, so its
                // message is shown as a toast.
                if (result.code == 401) Api.apiToken = ""
                result
            } catch (e: Throwable) {
                // Cancellation is rethrown so that leaving the view stops the job instead of
                // showing a toast.
                if (e is CancellationException) throw e
                e.printStackTrace()
                val message = when (e) {
                    is HttpException, is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }
                // 110 marks a request that failed locally
                ZMResponse<HomeShopListModel>(message, 110, null)
            }

            // Both are called because the same path serves a pull-to-refresh and a load-more.
            mHomeRefreshLayout.finishRefresh()
            mHomeRefreshLayout.finishLoadMore()

            if (!response.success) {
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (pageIndex > 1) pageIndex--
                toast(response.message)
                return@runInViewLifecycle
            }

            // Cleared only after a successful response, so a failed refresh leaves the old items
            // on screen.
            if (pageIndex == 1) shops.clear()

            if (response.data!!.list.isNullOrEmpty()) {
                // For example, an empty page 4 resets `pageIndex` to 3 and tells the layout that
                // no more data is available.
                if (pageIndex > 1) pageIndex--
                mHomeRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                shops.addAll(response.data!!.list!!)
            }

            listAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Maps the index given in `onViewCreated` to an action; an index with no branch does nothing.
     */
    private class HomeClickListener(
        private val index: Int,
        private val fragment: HomeFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> { // 美团
                    // Passes "type" = "1" as a String extra to the takeaway screen.
                    fragment.openGated(TakeawayActivity::class.java, mutableListOf("type" to "1"))
                }

                // These entries only show a toast and open nothing.
                1, 3, 4, 10, 11, 12, 13, 14, 15, 17 -> { // 敬请期待
                    fragment.toast("敬请期待")
                }

                // Checks the login through `isLoggedIn()`, while the other gated entries check
                // `Api.apiToken` directly.
                2 -> { // 做任务领奖
                    if (isLoggedIn()) {
                        openRewardPage(fragment.requireActivity())
                    } else {
                        fragment.startActivityWith(LoginActivity::class.java)
                    }
                }

                5 -> { // 新人教程
                    // Opens the tutorial page with the fixed arguments 1 and its title.
                    PageLauncher.openFromFragment(fragment, 1, "新人教程")
                }

                6 -> { // 邀请好友
                    fragment.openGated(InviteActivity::class.java)
                }

                // Behaves the same as index 2.
                7 -> {
                    if (isLoggedIn()) {
                        openRewardPage(fragment.requireActivity())
                    } else {
                        fragment.startActivityWith(LoginActivity::class.java)
                    }
                }

                8 -> { // sign
                    if (Api.apiToken.isNotEmpty()) {
                        TaskActivity.openTaskPage(fragment.requireActivity())
                    } else {
                        fragment.startActivityWith(LoginActivity::class.java)
                    }
                }
                // Opens login with no login check; this is the login button on the overlay.
                9 -> fragment.startActivityWith(LoginActivity::class.java)
                16 -> { // 话费充值
                    fragment.openGated(TopupActivity::class.java)
                }
            }
        }
    }

    /**
     * Does nothing if the fragment is not attached to an activity, so a late click cannot crash on
     * a null context.
     */
    private fun startActivityWith(
        target: Class<*>,
        pairs: List<Pair<String, Any>> = emptyList()
    ) {
        val context = activity ?: return
        val intent = Intent(context, target)
        intent.putPairs(pairs)

        startActivity(intent)
    }

    /**
     * Opens `target` with `pairs` while a token is set; otherwise it opens login and drops
     * `pairs`.
     */
    private fun openGated(target: Class<*>, pairs: List<Pair<String, Any>> = emptyList()) {
        if (Api.apiToken.isNotEmpty()) {
            startActivityWith(target, pairs)
        } else {
            startActivityWith(LoginActivity::class.java)
        }
    }

    /**
     * Adds each pair as an extra using the first branch that matches its value's type, so the
     * order of branches decides the overload: a String uses the String branch before the
     * CharSequence one. A value that matches no branch is skipped without error.
     */
    private fun Intent.putPairs(pairs: List<Pair<String, Any>>) {
        pairs.forEach {
            when (it.second) {
                is Int -> putExtra(it.first, it.second as Int)
                is Byte -> putExtra(it.first, it.second as Byte)
                is Char -> putExtra(it.first, it.second as Char)
                is Short -> putExtra(it.first, it.second as Short)
                is Boolean -> putExtra(it.first, it.second as Boolean)
                is Long -> putExtra(it.first, it.second as Long)
                is Float -> putExtra(it.first, it.second as Float)
                is Double -> putExtra(it.first, it.second as Double)
                is String -> putExtra(it.first, it.second as String)
                is CharSequence -> putExtra(it.first, it.second as CharSequence)
                is Parcelable -> putExtra(it.first, it.second as Parcelable)
                is Serializable -> putExtra(it.first, it.second as Serializable)
                is Array<*>, is ArrayList<*> -> putExtra(it.first, it.second as Serializable)
                is BooleanArray -> putExtra(it.first, it.second as BooleanArray)
                is ByteArray -> putExtra(it.first, it.second as ByteArray)
                is ShortArray -> putExtra(it.first, it.second as ShortArray)
                is CharArray -> putExtra(it.first, it.second as CharArray)
                is IntArray -> putExtra(it.first, it.second as IntArray)
                is LongArray -> putExtra(it.first, it.second as LongArray)
                is FloatArray -> putExtra(it.first, it.second as FloatArray)
                is DoubleArray -> putExtra(it.first, it.second as DoubleArray)
                is Bundle -> putExtra(it.first, it.second as Bundle)
                is Intent -> putExtra(it.first, it.second as Parcelable)
            }
        }
    }
}
