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
import j.a.l0
import okhttp3.ResponseBody
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class TeamInfoLoader (
    private val activity: HisFansActivity,
){

    /**
     * Loads team info for activity.fansId, then fills the header views and the fans list, or shows
     * the response message as a toast.
     */
    internal suspend fun load(){
        val response = try {
            ApiService.api.request(ApiConstants.teamInfoPath, mapOf("userId" to activity.fansId)).let { body ->
                m.a.a.h.a.Z(l0.b_3) { TeamInfoRequest(body).invoke(body) }
            }.also {
                // 401: the stored token is cleared
                if (it.code == 401) {
                    Api.apiToken = ""
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Every failure becomes a response with code 110 and no data, so the check below takes
            // the toast branch instead of throwing.
            when(e){
                is retrofit2.HttpException,is ConnectException -> ZMResponse<MyFansModel>("加载失败，请稍后重试", 110, null)
                is SocketTimeoutException -> ZMResponse<MyFansModel>("网络连接超时", 110, null)
                is com.google.gson.JsonParseException -> ZMResponse<MyFansModel>("数据解析异常", 110, null)
                else -> if (e is CancellationException) {
                    // Cancellation gets an empty message, so its toast has no text.
                    ZMResponse<MyFansModel>("", 110, null)
                } else {
                    ZMResponse<MyFansModel>("加载失败，请稍后尝试", 110, null)
                }
            }
        }
        // A successful response with null data also falls through to the toast.
        if (response.success && response.data != null) {
            response.data?.let {
                d.d.a.b.h(activity).m().k(R.mipmap.default_img).d(d.d.a.l.u.k_2.a_4)
                    .A(it.currentUser.avatar).y(activity.findCachedViewById(R.id.siv_fans_mine_avatar) as ShapeableImageView)
                (activity.findCachedViewById(R.id.tv_my_fans_num) as TextView).text = it.currentUser.fansNum
                (activity.findCachedViewById(R.id.tv_my_fans_push_straight_num) as TextView).text = it.currentUser.inviteNum
                // Each node fills the avatar and nickname views at its own index, and nodes
                // without a user leave their views unchanged.
                it.nodes.forEachIndexed { index, user ->
                    if (user.user != null) {
                        d.d.a.b.h(activity).m().k(R.mipmap.default_img).d(d.d.a.l.u.k_2.a_4)
                            .A(user.user?.avatar).y(activity.avatarViews[index])
                        activity.nickViews[index].text = user.user?.nickname
                    }
                }
                // Only nodes with a user are added, and fans is appended to without being cleared,
                // so a second load adds the same nodes again.
                activity.fans.addAll(it.nodes.filter { node ->
                    node.user != null
                })
                activity.fansAdapter.notifyDataSetChanged()
            }
        } else {
            activity.showToast(response.message)
        }
    }

    class TeamInfoRequest(body: ResponseBody) : ResponseBodyParser<MyFansModel>(body)
}
