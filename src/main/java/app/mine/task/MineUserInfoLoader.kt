/*
 * Fetches the current user's profile and renders it into a MineFragment. load() requests the
 * user-info endpoint, parses the body on Dispatchers.IO, and turns any thrown error into an
 * unsuccessful ZMResponse with a message, so the code after it handles one result type. On success
 * the model is stored in fragment.info and one of three outcomes follows: a missing city opens
 * LoginPswSetActivity, a missing treeId opens LoginInviteActivity, and otherwise the profile
 * fields are drawn. Any unsuccessful response is shown as a toast.
 */
package app.mine.task

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.Api
import app.api.ApiConstants
import app.api.toast
import app.article.ResponseBodyParser
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginInviteActivity
import com.tallalia.lego.login.LoginPswSetActivity
import com.tallalia.lego.model.MineModel
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Keeps no state of its own; every result is written into the fragment it was given.
 */
internal class MineUserInfoLoader(
    private val fragment: MineFragment
) {
    /**
     * After the IO block it resumes on the caller's dispatcher and then touches views, so call it
     * from a main-thread coroutine while the fragment has a view, since requireView throws
     * otherwise.
     */
    suspend fun load() {
        val response = try {
            val response = Api.coroutinesGet(ApiConstants.USERINFO)
            withContext(Dispatchers.IO) {
                // Parsing runs on Dispatchers.IO so decoding the body does not block the caller's
                // thread.
                object : ResponseBodyParser<MineModel>(response) {}.parseBody(response)
            }.apply {
                // A 401 code clears the stored token, but the response itself is still passed on
                // unchanged.
                if (this.code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            // Throwable is caught, so cancellation lands here too. For example, a
            // SocketTimeoutException becomes a response with the timeout message, code 110 and
            // null data.
            e.printStackTrace()

            // Turn the failure into an unsuccessful response carrying a user-facing message
            ZMResponse<MineModel>(
                when (e) {
                    is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
                    is SocketTimeoutException -> "网络连接超时"
                    is com.google.gson.JsonParseException -> "数据解析异常"
                    is CancellationException -> ""
                    else -> "加载失败，请稍后尝试"
                }, 110, null
            )
        }

        // On success, data is asserted non-null.
        if (response.success) {
            fragment.info = response.data!!

            // cityId is checked before treeId. A user with cityId "0" or null goes to password
            // setup even if treeId is also null.
            if (fragment.info.cityId == "0" || fragment.info.cityId == null) {
                fragment.requireView().findViewById<TextView>(R.id.tv_no_login).visibility =
                    View.VISIBLE
                //将“昵称”布局设置为不可见
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_nick).visibility =
                    View.GONE
                //将“邀请码”布局设置为不可见
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_invite_code).visibility =
                    View.GONE
                //将“微信号”布局设置为不可见
                fragment.requireView().findViewById<TextView>(R.id.tv_mine_wx).visibility =
                    View.GONE
                // If the fragment has no host activity, no screen is started, but the views above
                // are still changed.
                fragment.activity?.let {
                    fragment.startActivity(Intent(it, LoginPswSetActivity::class.java))
                }
            } else {
                // A user with a valid city but no treeId gets the same hidden rows and is sent to
                // the invite screen instead.
                if (fragment.info.treeId == null) {
                    fragment.requireView().findViewById<TextView>(R.id.tv_no_login).visibility =
                        View.VISIBLE
                    //将“昵称”布局设置为不可见
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_nick).visibility =
                        View.GONE
                    //将“邀请码”布局设置为不可见
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_invite_code).visibility =
                        View.GONE
                    //将“微信号”布局设置为不可见
                    fragment.requireView().findViewById<TextView>(R.id.tv_mine_wx).visibility =
                        View.GONE
                    fragment.activity?.let {
                        fragment.startActivity(Intent(it, LoginInviteActivity::class.java))
                    }
                } else {
                    // This branch never resets the visibility of tv_no_login or the rows hidden by
                    // the branches above, so they stay as an earlier load left them. The
                    // placeholder shows until the avatar loads.
                    Glide.with(fragment)
                        .asBitmap()
                        .placeholder(R.mipmap.default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(fragment.info.avatar)
                        .into(fragment.requireView().findViewById<ShapeableImageView>(R.id.civ_mine_avatar))
                    fragment.requireView().findViewById<TextView>(R.id.tv_nickName).text =
                        fragment.info.nickname
                    // "0" hides the badge and "1" to "4" show the matching image. Any other value,
                    // including null, leaves the badge's current visibility and image unchanged.
                    when (fragment.info.serviceProviderLevel) {
                        "0" -> {
                            fragment.requireView().findViewById<ImageView>(R.id.iv_mine_provider_level).visibility =
                                View.GONE
                        }
                        "1" -> {
                            fragment.requireView()
                                .findViewById<ImageView>(R.id.iv_mine_provider_level).visibility =
                                View.VISIBLE
                            Glide.with(fragment).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .load(R.mipmap.mine_provider_level_1)
                                .into(fragment.requireView().findViewById<ImageView>(R.id.iv_mine_provider_level))
                        }
                        "2" -> {
                            fragment.requireView()
                                .findViewById<ImageView>(R.id.iv_mine_provider_level).visibility =
                                View.VISIBLE
                            Glide.with(fragment).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .load(R.mipmap.mine_provider_level_2)
                                .into(fragment.requireView().findViewById<ImageView>(R.id.iv_mine_provider_level))
                        }
                        "3" -> {
                            fragment.requireView()
                                .findViewById<ImageView>(R.id.iv_mine_provider_level).visibility =
                                View.VISIBLE
                            Glide.with(fragment).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .load(R.mipmap.mine_provider_level_3)
                                .into(fragment.requireView().findViewById<ImageView>(R.id.iv_mine_provider_level))
                        }
                        "4" -> {
                            fragment.requireView()
                                .findViewById<ImageView>(R.id.iv_mine_provider_level).visibility =
                                View.VISIBLE
                            Glide.with(fragment).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .load(R.mipmap.mine_provider_level_4)
                                .into(fragment.requireView().findViewById<ImageView>(R.id.iv_mine_provider_level))
                        }
                    }
                    // The verified mark appears only when realName is neither null nor empty.
                    fragment.requireView()
                        .findViewById<ImageView>(R.id.iv_mine_verified).visibility =
                        if (fragment.info.realName.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // The label text is prefixed to showId, so a null showId is shown as the text
                    // "null" by Kotlin string concatenation.
                    fragment.requireView().findViewById<TextView>(R.id.tv_mine_invite_code).text =
                        "推荐码：" + fragment.info.showId
                    // A null wechatNo keeps whatever text the view already had. This only sets the
                    // text and never changes the view's visibility.
                    if (fragment.info.wechatNo != null) {
                        fragment.requireView().findViewById<TextView>(R.id.tv_mine_wx).text =
                            fragment.info.wechatNo
                    }
                }
            }
        } else {
            // The message comes from the server or from the catch block above. A cancelled load
            // therefore toasts an empty string.
            fragment.toast(response.message)
        }
    }
}
