/*
 * Routes a click on a tile of the "mine" screen to one action, chosen by an integer code fixed at
 * construction: opening a page, showing a toast, copying text or refreshing tab icons. Most codes
 * first check for a non-empty API token and open the login page when there is none. The gated
 * helper wraps that check, and startPage builds the Intent. Pages given a request code are started
 * for a result, so the fragment gets a callback when they close.
 */
package app.mine.task

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.api.Api
import app.api.isNotEmpty
import app.api.toast
import app.article.PageLauncher
import app.article.PayShareHelper
import app.navigation.isLoggedIn
import app.navigation.WithdrawNavigation.openWithdrawPage
import com.tallalia.lego.MainActivity
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.mine.InviteActivity
import com.tallalia.lego.mine.MyFansActivity
import com.tallalia.lego.mine.MyIncomeActivity
import com.tallalia.lego.mine.PartnerActivity
import com.tallalia.lego.mine.PersonalActivity
import com.tallalia.lego.mine.ProviderActivity
import com.tallalia.lego.mine.SettingActivity
import com.tallalia.lego.mine.ThirdOrderDetailsActivity
import com.tallalia.lego.mine.WechatSetActivity
import com.tallalia.lego.mine.address.AddressListActivity
import com.tallalia.lego.mine.order.MallOrderListActivity
import com.tallalia.lego.mine.withdraw.AccountActivity
import com.tallalia.lego.mine.withdraw.RealInfoActivity
import com.tallalia.lego.mine.withdraw.RealNameActivity

/**
 * Only the values 0 to 20 are handled, and any other type throws on the first click, not at
 * construction; owner is typed Any but is cast to MineFragment on every click.
 */
class NavClickListener(private val type: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every branch depends on this cast, and it throws ClassCastException if owner is not a
        // MineFragment.
        val fragment = owner as MineFragment
        when (type) {
            0 -> gated(fragment, MyFansActivity::class.java)
            1 -> toast(fragment, "敬请期待")
            2 -> gated(fragment, InviteActivity::class.java)
            // With a token, code 3 only refreshes the tab icons, and it does so only when the host
            // activity is MainActivity; any other host makes the click do nothing.
            3 -> {
                if (Api.getApiToken().isNotEmpty()) {
                    val activity: Activity? = fragment.activity
                    if (activity is MainActivity) {
                        activity.updateTabIcons()
                    }
                } else {
                    startPage(fragment, LoginActivity::class.java)
                }
            }

            4 -> gated(fragment, MyIncomeActivity::class.java, 4)
            // Code 5 uses isLoggedIn rather than the token check, and requireActivity throws if
            // the fragment is detached, whereas startPage just returns.
            5 -> if (isLoggedIn()) {
                openWithdrawPage(fragment.requireActivity(), "normal")
            } else {
                startPage(fragment, LoginActivity::class.java)
            }

            // Code 6 opens a page through PageLauncher with a fixed code and title, and does no
            // login check.
            6 -> PageLauncher.openFromFragment(fragment, 9, "乐购生活群二维码")
            7 -> {
                if (Api.getApiToken().isNotEmpty()) {
                    // The real name comes from the latest value held by mineLiveData, so a
                    // recorded name opens the info page and no name opens the real-name form.
                    if (PayShareHelper.mineLiveData.value?.realName.isNotEmpty()) {
                        startPage(fragment, RealInfoActivity::class.java)
                    } else {
                        startPage(fragment, RealNameActivity::class.java)
                    }
                } else {
                    startPage(fragment, LoginActivity::class.java)
                }
            }

            8 -> gated(fragment, PartnerActivity::class.java)
            9 -> gated(fragment, AccountActivity::class.java)
            // Codes 10 and 15 skip the token check and start their pages for a result, with
            // request codes 1 and 2.
            10 -> startPage(fragment, LoginActivity::class.java, 1)
            11 -> gated(fragment, AddressListActivity::class.java)
            12 -> toast(fragment, "敬请期待")
            13 -> toast(fragment, "敬请期待")
            14 -> if (Api.getApiToken().isNotEmpty()) {
                val activity = fragment.activity
                // The safe cast gives null when there is no activity or no clipboard service; the
                // copy is then skipped, but the toast below still shows.
                val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText("Label", fragment.requireInfo().showId))
                toast(fragment, "已复制到剪切板")
            } else {
                startPage(fragment, LoginActivity::class.java)
            }

            15 -> startPage(fragment, SettingActivity::class.java, 2)
            16 -> gated(fragment, PersonalActivity::class.java, 2)
            17 -> {
                if (Api.getApiToken().isNotEmpty()) {
                    // Only the exact string "0" blocks the user; the return leaves onClick without
                    // opening ProviderActivity.
                    if (fragment.requireInfo().serviceProviderLevel == "0") {
                        toast(fragment, "您还没有成为服务商")
                        return
                    }
                    startPage(fragment, ProviderActivity::class.java)
                } else {
                    startPage(fragment, LoginActivity::class.java)
                }
            }

            18 -> gated(fragment, WechatSetActivity::class.java)
            19 -> gated(fragment, MallOrderListActivity::class.java)
            20 -> gated(fragment, ThirdOrderDetailsActivity::class.java)
            else -> throw NullPointerException()
        }
    }

    /** Opens [cls] when a token is present, otherwise the login page. */
    private fun gated(f: MineFragment, cls: Class<*>, requestCode: Int? = null) {
        if (Api.getApiToken().isNotEmpty()) {
            startPage(f, cls, requestCode)
        } else {
            startPage(f, LoginActivity::class.java)
        }
    }

    /**
     * A detached fragment has no activity, so the click is dropped. For example, gated(f,
     * MyIncomeActivity, 4) reaches startActivityForResult(intent, 4), while a null request code
     * uses plain startActivity.
     */
    private fun startPage(f: MineFragment, cls: Class<*>, requestCode: Int? = null) {
        val activity = f.activity ?: return
        val intent = Intent(activity, cls)
        if (requestCode == null) {
            f.startActivity(intent)
        } else {
            f.startActivityForResult(intent, requestCode)
        }
    }
}
