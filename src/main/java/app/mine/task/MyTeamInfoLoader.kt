/*
 * Fetches team info for the uid held in PayShareHelper.mineLiveData and fills MyFansActivity with
 * fan counts, a VIP badge, five fixed avatar and nickname slots, and the fan list. load calls
 * getTeamInfoResult, which makes the request, parses on the IO dispatcher and turns any thrown
 * error into a message-only fallback response. On success load writes the views, appends every
 * node that has a user to activity.fans and then notifies activity.fansAdapter. On failure it
 * shows a toast. A 401 code resets the shared API token first.
 */
package app.mine.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.showToast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.MyFansActivity
import com.tallalia.lego.model.MyFansModel
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 获取粉丝团队信息
 */
class MyTeamInfoLoader(private val activity: MyFansActivity) {

    /**
     * Call this from a coroutine on the main thread, because it writes views, the fans list and
     * the adapter. Request errors come back as a result and are not thrown.
     */
    suspend fun load() {
        val result = getTeamInfoResult().also {
            // A result code of 401 resets Api.apiToken before anything else runs.
            if (it.code == HttpURLConnection.HTTP_UNAUTHORIZED) Api.apiToken = ""
        }

        // The fallback from getTeamInfoResult has null data, so it always lands in the toast
        // branch below.
        if (result.success && result.data != null) {
            result.data?.let { data ->
                activity.findViewById<TextView>(R.id.tv_my_fans_num).setText(data.currentUser.fansNum)
                activity.findViewById<TextView>(R.id.tv_my_fans_straight_num).setText(data.currentUser.inviteNum)
                activity.findViewById<TextView>(R.id.tv_my_fans_indirect_num).setText(data.currentUser.inDirectNum)
                // Any level other than the string "0" shows the badge. For example, "2" makes it
                // visible and "0" hides it.
                if (data.currentUser.serviceProviderLevel != "0") {
                    activity.findViewById<ImageView>(R.id.iv_avatar_vip).visibility =
                        View.VISIBLE
                } else {
                    activity.findViewById<ImageView>(R.id.iv_avatar_vip).visibility =
                        View.GONE
                }
                // Slot n (1 to 5) shows node n-1. getOrNull makes a short list safe: with two
                // nodes, slots 1 and 2 show those users and slots 3 to 5 take the else branch. A
                // node whose user is null also takes the else branch.
                if (data?.nodes?.getOrNull(0)?.user != null) {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .placeholder(R.mipmap.default_img)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(data?.nodes?.get(0)?.user?.avatar)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_1))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_1)
                        .setText(data?.nodes?.get(0)?.user?.nickname)
                } else {
                    // An empty slot loads default_img directly and shows "暂无", so an empty slot
                    // never keeps the avatar or nickname from an earlier load.
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(R.mipmap.default_img)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_1))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_1)
                        .setText("暂无")
                }

                if (data?.nodes?.getOrNull(1)?.user != null) {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .placeholder(R.mipmap.default_img)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(data?.nodes?.get(1)?.user?.avatar)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_2))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_2)
                        .setText(data?.nodes?.get(1)?.user?.nickname)
                } else {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(R.mipmap.default_img)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_2))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_2)
                        .setText("暂无")
                }

                if (data?.nodes?.getOrNull(2)?.user != null) {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .placeholder(R.mipmap.default_img)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(data?.nodes?.get(2)?.user?.avatar)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_3))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_3)
                        .setText(data?.nodes?.get(2)?.user?.nickname)
                } else {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(R.mipmap.default_img)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_3))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_3)
                        .setText("暂无")

                }

                if (data?.nodes?.getOrNull(3)?.user != null) {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .placeholder(R.mipmap.default_img)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(data?.nodes?.get(3)?.user?.avatar)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_4))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_4)
                        .setText(data?.nodes?.get(3)?.user?.nickname)
                } else {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(R.mipmap.default_img)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_4))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_4)
                        .setText("暂无")

                }

                // This is the last fixed slot. Nodes past index 4 get no slot, but the loop below
                // still adds them to the list.
                if (data?.nodes?.getOrNull(4)?.user != null) {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .placeholder(R.mipmap.default_img)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(data?.nodes?.get(4)?.user?.avatar)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_5))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_5)
                        .setText(data?.nodes?.get(4)?.user?.nickname)
                } else {
                    com.bumptech.glide.Glide.with(activity)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .load(R.mipmap.default_img)
                        .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar_5))
                    activity.findViewById<TextView>(R.id.tv_fans_nickname_5)
                        .setText("暂无")

                }
                // An empty nodes list gives the range 0..-1, so the loop body never runs. Nodes
                // with a null user are skipped, so with three nodes whose middle user is null, two
                // entries are added. Entries are appended to whatever activity.fans already holds.
                for (i in 0..(data!!.nodes.size - 1)) {
                    if (data.nodes[i].user != null)
                        activity.fans.add(data.nodes[i])
                }
                // The adapter is notified only after all the appends, so the list redraws once
                // with the new entries.
                activity.fansAdapter.value.notifyDataSetChanged()
            }
        } else {
            // This runs for a server failure and for the caught-exception fallback. After
            // cancellation the message is empty.
            activity.showToast(result.message)
        }
    }

    //接口请求
    private suspend fun getTeamInfoResult(): ZMResponse<MyFansModel> {
        return try {
            // uid is null when mineLiveData has no value yet, and the map then carries a null
            // userId.
            val params = mapOf(
                "userId" to PayShareHelper.mineLiveData.value?.uid
            )
            // The request runs on the caller's dispatcher, and only parsing below moves to IO.
            val body = ApiService.api.getQuery(ApiConstants.teamInfoUrl, params)
            withContext(Dispatchers.IO) {
                TeamInfoResult(body).parseBody(body)
            }
        } catch (tx: Throwable) {
            // Every Throwable is caught, so load gets a result even when the request or parsing
            // fails.
            tx.printStackTrace()
            // 按异常类型给出提示，取消时提示为空
            val message = when (tx) {
                is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is com.google.gson.JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            // The fallback response has null data, which load treats as failure and uses to show
            // the message.
            ZMResponse(
                message, 110, null
            )
        }
    }

    //数据转换
    class TeamInfoResult(body: ResponseBody) : ResponseBodyParser<MyFansModel>(body)
}
