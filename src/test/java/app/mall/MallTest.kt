/*
 * Robolectric tests of the mall screens against the shared stub server. They cover the mall tab's
 * categories and paged goods list, and the header built from PayShareHelper.mineLiveData. They
 * also cover the goods detail page, its image and video pages with the full-screen preview dialog,
 * and buy-now. Buy-now leads to the pre-order confirm screen, or to login when there is no token.
 * host and openDetail are helpers the tests share. Every test starts logged out because the Before
 * step clears Api.apiToken.
 */
package app.mall

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.api.Api
import app.article.LoadMoreListener
import app.article.PayShareHelper
import com.google.gson.Gson
import com.tallalia.lego.model.MineModel
import app.binding.FragmentMallListBinding
import app.mall.goods.GoodsListFragment
import app.zennevo.BigImageDialogFragment
import app.zennevo.GoodsImageFragment
import app.zennevo.GoodsVideoFragment
import app.zennevo.ImagePreviewFragment
import app.zennevo.VideoPreviewFragment
import com.google.android.material.tabs.TabLayout
import com.tallalia.lego.R
import com.tallalia.lego.TestServer
import com.tallalia.lego.mine.waitFor
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.mall.activity.ConfirmVipGoodsActivity
import com.tallalia.lego.mall.activity.GoodsDetailActivity
import com.tallalia.lego.model.GoodsImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Puts the fragment into a bare AppCompatActivity; commitNow attaches it synchronously, so its
 * view exists when host returns.
 */
fun host(fragment: Fragment): AppCompatActivity {
    val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    act.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return act
}

/**
 * Opens the detail page with the goods id as an intent extra and blocks until goodsDetail is
 * loaded, so callers can read the filled views right away.
 */
fun openDetail(id: String): GoodsDetailActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity::class.java).putExtra("id", id)
    val act = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
    waitFor("detail") { act.goodsDetail != null }
    return act
}

@RunWith(RobolectricTestRunner::class)
class MallTest {
    @Before
    fun logout() {
        // Starts the lazy stub server before any client is built.
        TestServer.server
        Api.apiToken = ""
    }

    @Test
    fun mallTabListsACategorysGoodsAndPagesOn() {
        val mall = MallFragment()
        val act = host(mall)
        // Polls until the three categories from the server have arrived.
        waitFor("categories") { mall.categories.size == 3 }
        assertEquals("未登录", act.requireViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals("服务商礼包", act.requireViewById<TabLayout>(R.id.tab).getTabAt(0)!!.text)
        // The goods list is a child fragment added only after the categories load, so it gets a
        // wait of its own.
        waitFor("list page") { mall.childFragmentManager.fragments.any { it is GoodsListFragment } }
        val list = mall.childFragmentManager.fragments.filterIsInstance<GoodsListFragment>().first()
        waitFor("first page") { list.goodsList.size == 10 }
        assertEquals("服务商礼包A", list.goodsList[0].storeName)
        // Calls the load-more listener directly instead of scrolling, so the second page is
        // requested by this line.
        LoadMoreListener(list.refreshList).onLoadMore((list.binding as FragmentMallListBinding).refreshLayout)
        // Reaching 12 means the second page held two goods and was appended to the first ten.
        waitFor("second page") { list.goodsList.size == 12 }
        assertEquals(12, list.adapter.data.size)
    }

    @Test
    fun mallHeaderShowsTheUser() {
        Api.apiToken = "t"
        // The header reads the user from mineLiveData, so setting it before hosting needs no
        // server call; the value is cleared at the end so other tests don't see this user.
        PayShareHelper.mineLiveData.value = Gson().fromJson("""{"phone":"13800000001","serviceProviderLevel":"1"}""", MineModel::class.java)
        val act = host(MallFragment())
        assertEquals("138****0001", act.requireViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals(View.VISIBLE, act.requireViewById<View>(R.id.ivTag).visibility)
        assertEquals(View.VISIBLE, act.requireViewById<View>(R.id.viewBalance).visibility)
        PayShareHelper.mineLiveData.value = null
    }

    @Test
    fun goodsDetailShowsItsData() {
        val act = openDetail("101")
        assertEquals("服务商礼包A", act.requireViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("100", act.requireViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("+1活跃度", act.requireViewById<TextView>(R.id.tvActivation).text.toString())
        assertEquals("销量:15", act.requireViewById<TextView>(R.id.tvSell).text.toString())
        // The rvImages adapter holds one row per image of the goods.
        assertEquals(2, act.getBinding().rvImages.adapter!!.itemCount)
        // The detail HTML is loaded into the WebView as data, so the shadow's lastLoadData holds
        // it.
        assertTrue(shadowOf(act.getBinding().mDetailWebView).lastLoadData.data.contains("服务商礼包A 的图文详情"))
    }

    @Test
    fun anImageOpensTheFullScreenPreview() {
        val act = openDetail("102")
        waitFor("image page") { act.supportFragmentManager.fragments.any { it is GoodsImageFragment } }
        val page = act.supportFragmentManager.fragments.filterIsInstance<GoodsImageFragment>().first()
        page.requireView().performClick()
        // The preview dialog is shown under the tag sbid in the page's child fragment manager.
        waitFor("dialog") { page.childFragmentManager.findFragmentByTag("sbid") != null }
        val dialog = page.childFragmentManager.findFragmentByTag("sbid") as BigImageDialogFragment
        waitFor("preview page") { dialog.childFragmentManager.fragments.any { it is ImagePreviewFragment } }
        // tvCount shows position over total, which is 1/2 for the first of two images.
        assertEquals("1/2", dialog.requireView().requireViewById<TextView>(R.id.tvCount).text.toString())
        dialog.requireView().requireViewById<View>(R.id.tvClose).performClick()
        // Closing removes the dialog, so the lookup by tag comes back null.
        waitFor("closed") { page.childFragmentManager.findFragmentByTag("sbid") == null }
    }

    @Test
    fun aVideoPlaysMutesAndOpensTheVideoPreview() {
        val video = GoodsImage().apply { url = "http://127.0.0.1/v.mp4"; type = 1 }
        // The page gets its data from arguments, so it is hosted without the detail activity or a
        // server call.
        val page = GoodsVideoFragment().apply { arguments = androidx.core.os.bundleOf("position" to 0, "data" to arrayListOf(video)) }
        host(page)
        val player = page.getViewModel().mediaPlayer
        waitFor("playing") { player.isPlaying }
        val volume = page.requireView().requireViewById<View>(R.id.ivVolume)
        volume.performClick()
        // idle runs the main-looper work posted by the click before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(volume.isSelected)
        // The muted state is held as false in volumeEnabledLiveData and mirrored by the icon's
        // selected flag.
        assertEquals(false, page.getViewModel().volumeEnabledLiveData.value)
        page.requireView().requireViewById<View>(R.id.textureView).performClick()
        waitFor("video preview") {
            (page.childFragmentManager.findFragmentByTag("sbid") as BigImageDialogFragment?)?.childFragmentManager?.fragments?.any { it is VideoPreviewFragment } == true
        }
        // Opening the preview leaves the player running.
        assertTrue(player.isPlaying)
    }

    @Test
    fun buyNowCreatesThePreOrderAndShowsTheConfirmScreen() {
        val server = TestServer.server
        // userBy and login run under a lock on the server state, so they don't interleave with
        // other code that locks the same object.
        Api.apiToken = synchronized(server.state()) { server.state().login(server.state().userBy("uid", "2"), "127.0.0.1") }
        val act = openDetail("103")
        act.requireViewById<View>(R.id.tvBuyNow).performClick()
        // The confirm screen starts only after the pre-order reply, so the test polls with peek,
        // which leaves the intent queued for the next line.
        waitFor("confirm started") { shadowOf(act).peekNextStartedActivity() != null }
        val next = shadowOf(act).nextStartedActivity
        assertEquals(ConfirmVipGoodsActivity::class.java.name, next.component!!.className)
        // The captured intent is replayed into a new activity by hand, because Robolectric records
        // started activities without opening them.
        val confirm = Robolectric.buildActivity(ConfirmVipGoodsActivity::class.java, next).setup().get()
        waitFor("pre-order") { confirm.preOrderInfo != null }
        assertEquals("服务商礼包C", confirm.vb.tvGoodsName.text.toString())
        assertEquals("¥102", confirm.vb.tvGoodsPrice.text.toString())
        assertEquals(View.VISIBLE, confirm.vb.layoutAddAddress.visibility)
        assertEquals(View.GONE, confirm.vb.layoutAddress.visibility)
    }

    @Test
    fun buyNowWithoutATokenGoesToLogin() {
        val act = openDetail("101")
        act.requireViewById<View>(R.id.tvBuyNow).performClick()
        // Without a token, the click starts LoginActivity at once, with no wait needed.
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        // The detail page stays open beneath the login screen.
        assertFalse(act.isFinishing)
    }
}
