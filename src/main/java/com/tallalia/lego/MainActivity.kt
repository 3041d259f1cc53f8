/*
 * Builds the main screen from a ViewPager2 holding three fixed fragment pages and a row of tab
 * views whose index matches the page index. onCreate reads the saved token into Api.apiToken and
 * calls getUserInfo only when it is non-empty. It then wires each tab to selectTab, which moves
 * the pager and calls updateTabIcons to repaint the row from currentItem. The order of pages must
 * stay in step with tabIds and with the icon and text arrays.
 */
package com.tallalia.lego

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.api.Api
import app.article.PayShareHelper
import app.base.BaseActivity
import app.home.HomeFragment
import app.mall.MallFragment
import app.mine.task.MineFragment
import app.userinfo.getUserInfo
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The launcher: hosts the Home, Mall and Mine tabs in home_view_pager under a bottom bar.
 */
class MainActivity : BaseActivity() {
    /**
     * The three fragments are made once with the activity and handed back by createFragment, so
     * the same objects later receive the forwarded onActivityResult calls.
     */
    private val pages: List<Fragment> = listOf(HomeFragment(), MallFragment(), MineFragment())
    private val tabIds = intArrayOf(R.id.ll_home_tab, R.id.ll_mall_tab, R.id.ll_mine_tab)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The token that the login jobs saved is read back at the start.
        Api.apiToken = PayShareHelper.getPreference(this, "token")
        // With a token, the user info decides whether the password, city or invite step is still due.
        if (Api.apiToken.isNotEmpty()) getUserInfo()
        // The WeChat handle, made as LoginActivity makes it, for a saved login that never opens that screen.
        if (PayShareHelper.wxApi == null) PayShareHelper.wxApi = WXAPIFactory.createWXAPI(applicationContext, getString(R.string.wx_app_id))
        findViewById<ViewPager2>(R.id.home_view_pager).apply {
            // Swiping is off, so the user changes pages only through the tabs, which call
            // selectTab.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@MainActivity) {
                override fun getItemCount() = pages.size
                override fun createFragment(position: Int) = pages[position]
            }
        }
        tabIds.forEachIndexed { index, id -> findViewById<android.view.View>(id).setOnClickListener { selectTab(index) } }
        updateTabIcons()
    }

    fun selectTab(index: Int) {
        // Indexes at or past pages.size return at once; e.g. selectTab(3) with three pages changes
        // nothing.
        if (index >= pages.size) return
        findViewById<ViewPager2>(R.id.home_view_pager).setCurrentItem(index, false)
        updateTabIcons()
    }

    /**
     * Icons and text colours follow the page that is shown.
     */
    fun updateTabIcons() {
        val current = findViewById<ViewPager2>(R.id.home_view_pager).currentItem
        val icons = arrayOf(R.id.iv_home_icon to (R.mipmap.home_select_icon to R.mipmap.home_unselect_icon),
            R.id.iv_mall_icon to (R.mipmap.home_mall_select_icon to R.mipmap.home_mall_unselect_icon),
            R.id.iv_mine_icon to (R.mipmap.home_mine_select_icon to R.mipmap.home_mine_unselect_icon))
        val texts = intArrayOf(R.id.tv_home_icon, R.id.tv_mall_icon, R.id.tv_mine_icon)
        // Each entry pairs an icon view with its (selected, unselected) drawables. For example,
        // current 1 gives the mall tab home_mall_select_icon and color_DE3F26, and gives the other
        // two their unselected icon and color_333333.
        icons.forEachIndexed { index, (view, res) ->
            findViewById<ImageView>(view).setImageResource(if (index == current) res.first else res.second)
            findViewById<TextView>(texts[index]).setTextColor(resources.getColor(if (index == current) R.color.color_DE3F26 else R.color.color_333333))
        }
    }

    /**
     * The tabs start login with this activity, so its result is handed on to them.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every page receives every result whatever its requestCode, so telling its own requests
        // apart is up to each fragment.
        pages.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
