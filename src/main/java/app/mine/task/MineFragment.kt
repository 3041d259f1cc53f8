/*
 * Shows the account tab and switches between a logged-in and a logged-out layout, choosing by
 * whether Api.apiToken is empty on each resume. When a token exists, onResume starts two loaders
 * inside the view lifecycle, and the class comment says loaders set info. Most click handlers open
 * activities or dialogs, and the ones that read info return early until it is set. Settings and
 * the avatar screen report back through onActivityResult, which on logout clears the token, the
 * stored preference, the avatar and the shared profile, then switches MainActivity back to its
 * home tab. The internal members let other classes in the module reach this fragment's state and
 * helpers.
 */
package app.mine.task

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.api.Api
import app.api.runInViewLifecycle
import app.api.toast
import app.api.showToast
import app.api.copyToClipboard
import app.api.startActivity
import app.api.startActivityForResult
import app.json.getStringField
import app.article.PayShareHelper
import app.imagepick.ContactServiceDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tallalia.lego.MainActivity
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.model.MineModel
import com.tallalia.lego.mine.*
import com.tallalia.lego.mine.order.MallOrderListActivity
import com.tallalia.lego.mine.address.AddressListActivity
import com.tallalia.lego.mine.withdraw.ChunkWalletActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.util.concurrent.CancellationException

/**
 * Clicks that read info require it to be set by a loader first; lateinit throws
 * UninitializedPropertyAccessException if it is read before then.
 * Until then (logged out, or the profile not loaded yet) those clicks do nothing.
 */
class MineFragment : Fragment(R.layout.fragment_mine) {

    /**
     * Internal so that other classes can assign it; each click handler below that reads it checks
     * isInitialized first.
     */
    internal lateinit var info: MineModel

    private var hasLoaded = false

    /**
     * The three checks are separate ifs, not else-ifs, so one result can match more than one:
     * REQ_LOGOUT with result 2 only resets the tabs, while REQ_LOGIN with result 2 finishes the
     * activity and then also resets the tabs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_LOGIN && resultCode == 2) {
            requireActivity().finish()
        }
        if (requestCode == REQ_LOGOUT && resultCode == 1) {
            // With the token empty, the next onResume shows the logged-out views and
            // TaskClickListener sends clicks to the login screen.
            Api.apiToken = ""
            PayShareHelper.clearPreferences(requireActivity(), "token")
            // The avatar view would otherwise keep showing the previous user's picture, so the
            // default image is loaded into it.
            Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).load(R.mipmap.default_img).into(civ_mine_avatar)
            // Setting the shared LiveData to null tells its observers that there is no profile any
            // more.
            PayShareHelper.mineLiveData.value = null
            resetHomeTabs()
        }
        // Matches result 2 from either request code.
        if (resultCode == 2) {
            resetHomeTabs()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lays the content out behind the status bar and asks for dark status bar icons.
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        tv_no_login.setOnClickListener {
            requireActivity().startActivityForResult<LoginActivity>(REQ_LOGIN)
        }
        iv_mine_customer_service.setOnClickListener {
            runInViewLifecycle {
                val response: ZMResponse<JsonObject> = try {
                    // Only the parse step below is moved to Dispatchers.IO.
                    val httpResponse = Api.coroutinesGet("api/front/app/init")
                    withContext(Dispatchers.IO) {
                        // The same body is passed both to the constructor and to parse.
                        InitRequest(httpResponse).parse(httpResponse)
                    }.also {
                        // A body code of 401 only clears the token; the response is still returned
                        // and handled by the branch below.
                        if (it.code == 401) {
                            Api.apiToken = ""
                        }
                    }
                } catch (e: Throwable) {
                    // Catching Throwable also catches coroutine cancellation, which on the JVM is
                    // the same CancellationException class and maps to an empty message.
                    e.printStackTrace()
                    // Turn the failure into a message for the user
                    val message = if (e !is HttpException && e !is ConnectException) {
                        // HttpException and ConnectException share one message; the other failures are matched
                        // by type.
                        when (e) {
                            is SocketTimeoutException -> "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6"
                            is JsonParseException -> "\u6570\u636e\u89e3\u6790\u5f02\u5e38"
                            is CancellationException -> ""
                            else -> "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5"
                        }
                    } else {
                        "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                    }
                    // Failures are wrapped as a response with code 110 and null data, so the code
                    // after the try handles both paths through one value.
                    ZMResponse(message, 110, null)
                }
                if (response.success) {
                    // Null data, or a null field value, becomes an empty string before it reaches
                    // the dialog.
                    val customerService = response.data?.getStringField("serviceWx") ?: ""
                    // The dialog reads the text from the "content" argument and is shown under the
                    // tag "csd" in the child fragment manager.
                    ContactServiceDialog().apply {
                        arguments = bundleOf(
                            "content" to customerService
                        )
                    }.show(childFragmentManager, "csd")
                } else {
                    toast(response.message)
                }
            }
        }
        iv_mine_settings.setOnClickListener {
            // The fragment's own startActivityForResult sends the result to this fragment's
            // onActivityResult; the avatar click uses the same REQ_LOGOUT code, so a result of 1
            // from either screen runs the logout steps.
            startActivityForResult(
                requireActivity().createIntent<SettingActivity>(), REQ_LOGOUT
            )
        }
        civ_mine_avatar.setOnClickListener {
            startActivityForResult(
                requireActivity().createIntent<PersonalActivity>(), REQ_LOGOUT
            )
        }
        iv_mine_provider_level.setOnClickListener {
            if (!::info.isInitialized) return@setOnClickListener
            requireActivity().startActivity<ProviderActivity>("info" to info)
        }
        tv_mine_wx.setOnClickListener {
            startActivity(requireActivity().createIntent<WechatSetActivity>())
        }
        // The listener checks the token itself and either loads task data or opens the login
        // screen.
        rl_mine_task.setOnClickListener(
            TaskClickListener(
                this
            )
        )
        rl_mine_mall_order.setOnClickListener {
            startActivity(Intent(requireActivity(), MallOrderListActivity::class.java))
        }
        // the third-party orders, through the tab's index table
        rl_other_order.setOnClickListener(NavClickListener(20, this))
        rl_mine_fans.setOnClickListener {
            startActivity(
                Intent(requireActivity(), MyFansActivity::class.java)
            )
        }
        rl_mine_pension.setOnClickListener {
            startActivity(
                Intent(requireActivity(), ChunkWalletActivity::class.java)
            )
        }
        rl_mine_invite_friends.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(), InviteActivity::class.java
                )
            )
        }
        ll_mine_provider.setOnClickListener {
            if (!::info.isInitialized) return@setOnClickListener
            requireActivity().startActivity<ProviderActivity>("info" to info)
        }
        rl_mine_income.setOnClickListener {
            if (!::info.isInitialized) return@setOnClickListener
            requireActivity().startActivity<MyIncomeActivity>("info" to info)
        }
        tv_mine_withdraw.setOnClickListener {
            if (!::info.isInitialized) return@setOnClickListener
            // The dialog gets a snapshot of the amounts and flags from info, taken when the button
            // is clicked.
            WithDrawDialog().apply {
                arguments = bundleOf(
                    "canWithDraw" to info.amountVO.availableAmount,
                    "tax" to info.baseVO.withDrawFeeRate,
                    "inWithDraw" to info.amountVO.withdrawalAmount,
                    "hasWX" to info.baseVO.hasWechat,
                    "accumulatedAmount" to info.amountVO.accumulatedAmount,
                    "frozenAmount" to info.amountVO.frozenAmount
                )
            }.showFragment(requireActivity().supportFragmentManager, "wd")
        }
        ll_join_chat.setOnClickListener {
            AccessibilityPermissionDialog().showFragment(
                requireActivity().supportFragmentManager, "accessibility_permission"
            )
        }
        // verified → RealInfoActivity, else RealNameActivity, through the tab's index table
        tv_mine_verify.setOnClickListener(NavClickListener(7, this))
        tv_mine_join_us.setOnClickListener {
            startActivity(Intent(requireActivity(), PartnerActivity::class.java))
        }
        tv_mine_third_account.setOnClickListener {
            if (!::info.isInitialized) return@setOnClickListener
            // Without an MP token, the auth dialog opens with the shop's account list; otherwise
            // the click is handed to WeiXinAccountItemClick with the same view.
            if (!info.hasMpToken) {
                MpAuthDialog().apply {
                    arguments = bundleOf(
                        "accounts" to info.shopInfo.shopAccountEntityList
                    )
                }.showFragment(requireActivity().supportFragmentManager, "ma")
            } else {
                WeiXinAccountItemClick(this).onClick(it)

            }
        }
        tv_mine_address.setOnClickListener {
            requireActivity().startActivity<AddressListActivity>()

        }
        tv_mine_merchant_qr.setOnClickListener {
            if (!::info.isInitialized) return@setOnClickListener
            // Compares the role string exactly; any other value, including null, shows the toast
            // instead.
            if ("6" == info.baseVO.role) {
                requireActivity().startActivity<QrCodeActivity>()
            } else {
                requireActivity().showToast("成为店主方可查看")
            }

        }
        tv_mine_become_merchant.setOnClickListener {
            if (!::info.isInitialized) return@setOnClickListener
            if ("4" == info.baseVO.role) {
                // runCatching routes any exception thrown while reading the fields to onFailure,
                // which opens the same dialog, so "submitted" is toasted only when name, phone and
                // realName are all non-empty.
                info.shopInfo.runCatching {
                    if (this.name.isEmpty() || this.phone.isEmpty() || this.realName.isEmpty()) {
                        BecomeMerchantDialog().showFragment(
                            requireActivity().supportFragmentManager, "merchant"
                        )
                    } else {
                        toast("商户申请已提交")
                    }
                }.onFailure {
                    BecomeMerchantDialog().showFragment(
                        requireActivity().supportFragmentManager, "merchant"
                    )
                }

            } else {
                requireActivity().showToast("仅服务商可申请")
            }

        }
        tv_mine_copy_code.setOnClickListener {
            if (!::info.isInitialized) return@setOnClickListener
            requireActivity().copyToClipboard(info.baseVO.inviteCode)
        }
        // With "0.####" and FLOOR, a value keeps at most four decimals, cut down rather than
        // rounded, and trailing zeros are dropped: 1.23459 gives "1.2345", 2.50 gives "2.5", 3.0
        // gives "3".
        decimalFormat.roundingMode = RoundingMode.FLOOR
    }

    /**
     * Runs on every resume, so returning from login, settings or any screen opened here refreshes
     * both the visible layout and, while a token exists, the profile and income data.
     */
    override fun onResume() {
        super.onResume()
        if (Api.apiToken.isNotEmpty()) {
            if (hasLoaded.not()) {
                hasLoaded = true
            }
            runInViewLifecycle { MineUserInfoLoader(this@MineFragment).load() }
            runInViewLifecycle { IncomeLoader(this@MineFragment).load() }
            tv_no_login.visibility = View.GONE
            ll_nick.visibility = View.VISIBLE
            ll_invite_code.visibility = View.VISIBLE
            tv_mine_wx.visibility = View.VISIBLE
        } else {
            if (hasLoaded.not()) {
                hasLoaded = true
            }
            tv_no_login.visibility = View.VISIBLE
            ll_nick.visibility = View.GONE
            ll_invite_code.visibility = View.GONE
            tv_mine_wx.visibility = View.GONE
        }
    }

    /**
     * Does nothing unless the host is MainActivity; it marks the home tab as selected and the
     * account tab as unselected, using the same image for placeholder and load, then jumps the
     * pager to page 0 without animation.
     */
    internal fun resetHomeTabs() {
        (activity as? MainActivity)?.run {
            Glide.with(
                this
            ).asBitmap().placeholder(
                R.mipmap.home_select_icon
            ).diskCacheStrategy(
                DiskCacheStrategy.AUTOMATIC
            ).load(
                R.mipmap.home_select_icon
            ).into(
                findViewById<ImageView>(
                    R.id.iv_home_icon
                )
            )
            Glide.with(
                this
            ).asBitmap().placeholder(
                R.mipmap.home_mine_unselect_icon
            ).diskCacheStrategy(
                DiskCacheStrategy.AUTOMATIC
            ).load(
                R.mipmap.home_mine_unselect_icon
            ).into(
                findViewById<ImageView>(
                    R.id.iv_mine_icon
                )
            )
            findViewById<TextView>(R.id.tv_home_icon).setTextColor(
                resources.getColor(
                    R.color.color_DE3F26
                )
            )
            findViewById<TextView>(R.id.tv_mine_icon).setTextColor(
                resources.getColor(
                    R.color.color_333333
                )
            )

            findViewById<ViewPager2>(R.id.home_view_pager).setCurrentItem(0, false)
        }
    }

    /**
     * Until onViewCreated sets FLOOR, it uses DecimalFormat's default HALF_EVEN rounding.
     */
    internal val decimalFormat = DecimalFormat("0.####")

    internal fun requireInfo(): MineModel = info

    /**
     * Looks the id up under the fragment's root view; requireView throws IllegalStateException
     * when no view exists.
     */
    internal fun findCachedViewById(id: Int): View = requireView().findViewById(id)

    internal fun showFragmentToast(message: String) = toast(message)

    /**
     * Reified T lets callers name the target activity as a type argument instead of passing a
     * Class.
     */
    private inline fun <reified T : android.app.Activity> android.app.Activity.createIntent() = Intent(this, T::class.java)

    companion object {
        // These are request codes; the result codes 1 and 2 checked in onActivityResult are
        // separate values.
        private const val REQ_LOGIN = 1
        private const val REQ_LOGOUT = 2
    }

}
