/*
 * Loads one fan's team info and fills HisFansActivity's header, its fixed avatar and nickname
 * slots and its fan list. load sends the query with the activity's fansId as userId, then parses
 * the body on the IO dispatcher through TeamInfoRequest. Thrown errors become failed responses
 * with code 110 and a type-specific message, so they end in a toast. On success it reads the
 * activity's lazily held view lists and adapter through .value, and it appends to activity.fans
 * without clearing it.
 */
package app.mine.task

import android.widget.TextView
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.article.ResponseBodyParser
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.HisFansActivity
import com.tallalia.lego.model.MyFansModel
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.showToast
import okhttp3.ResponseBody
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class TeamInfoLoader (
    private val activity: HisFansActivity,
){

    suspend fun load(){
        val response = try {
            // fansId is read at call time, so it must be set before load runs.
            ApiService.api.getQuery(ApiConstants.teamInfoPath, mapOf("userId" to activity.fansId)).let { body ->
                withContext(Dispatchers.IO) { TeamInfoRequest(body).invoke(body) }
            }.also {
                // 401: the stored token is cleared
                if (it.code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Every branch yields code 110 and null data, so the toast below is always chosen for
            // a thrown error.
            when(e){
                is retrofit2.HttpException,is ConnectException -> ZMResponse<MyFansModel>("加载失败，请稍后重试", 110, null)
                is SocketTimeoutException -> ZMResponse<MyFansModel>("网络连接超时", 110, null)
                is com.google.gson.JsonParseException -> ZMResponse<MyFansModel>("数据解析异常", 110, null)
                else -> if (e is CancellationException) {
                    // Cancellation gets an empty message rather than an error text.
                    ZMResponse<MyFansModel>("", 110, null)
                } else {
                    ZMResponse<MyFansModel>("加载失败，请稍后尝试", 110, null)
                }
            }
        }
        // A successful response with null data still goes to the toast branch.
        if (response.success && response.data != null) {
            response.data?.let {
                // The current user's avatar loads as a bitmap with a placeholder and full disk
                // caching, and the two counts are assigned to the text views as they are.
                com.bumptech.glide.Glide.with(activity).asBitmap().placeholder(R.mipmap.default_img).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .load(it.currentUser.avatar).into(activity.findCachedView(R.id.siv_fans_mine_avatar) as ShapeableImageView)
                (activity.findCachedView(R.id.tv_my_fans_num) as TextView).text = it.currentUser.fansNum
                (activity.findCachedView(R.id.tv_my_fans_push_straight_num) as TextView).text = it.currentUser.inviteNum
                // Each node fills the avatar and nickname views at its own index, and nodes
                // without a user leave their views unchanged; nodes past the five views only join the list.
                it.nodes.forEachIndexed { index, user ->
                    if (index >= activity.avatarViews.value.size) return@forEachIndexed
                    // nicknameViews is indexed with the bound taken from avatarViews, so it needs
                    // at least as many views. Example: for nodes A, a node without a user, and B,
                    // slots 0 and 2 show A and B while slot 1 keeps its earlier content.
                    if (user.user != null) {
                        com.bumptech.glide.Glide.with(activity).asBitmap().placeholder(R.mipmap.default_img).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .load(user.user?.avatar).into(activity.avatarViews.value[index])
                        activity.nicknameViews.value[index].text = user.user?.nickname
                    }
                }
                // Only nodes with a user are added; the screen empties fans before each load.
                activity.fans.addAll(it.nodes.filter { node ->
                    node.user != null
                })
                // The whole list is redrawn, not only the appended range.
                activity.fansAdapter.value.notifyDataSetChanged()
            }
        } else {
            activity.showToast(response.message)
        }
    }

    /**
     * Only fixes the parser's result type to MyFansModel; parsing itself is done by
     * ResponseBodyParser.
     */
    class TeamInfoRequest(body: ResponseBody) : ResponseBodyParser<MyFansModel>(body)
}
