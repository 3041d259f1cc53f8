/*
 * Fetches the current user's inviter from ApiConstants.inviterUrl and fills the inviter section of
 * MyFansActivity with a WeChat number, nickname, avatar and QR image. load calls
 * getInviterInfoResult, which makes the request, parses the body on the IO dispatcher and turns
 * any thrown error into a fallback response with a message and no data. load then resets the API
 * token on a 401 code and either binds the views or shows a toast. It also stores the number in
 * activity.inviterWechatNo, so the activity can read it after a load.
 */
package app.mine.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.Api
import app.api.ApiConstants
import app.api.showToast
import app.article.ResponseBodyParser
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.MyFansActivity
import com.tallalia.lego.model.MineModel
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 获取粉丝邀请者信息
 */
class MyInviterLoader(private val activity: MyFansActivity) {

    /**
     * Call this from a coroutine on the main thread, because every step after the request touches
     * the activity's views. It does not throw for request errors, since those come back as a
     * result.
     */
    suspend fun load() {
        val result = getInviterInfoResult().also {
            // A result code of 401 resets the shared Api.apiToken before the result is looked at.
            if (it.code == HttpURLConnection.HTTP_UNAUTHORIZED) Api.apiToken = ""
        }

        if (result.success && result.data != null) {
            result.data?.let { data ->
                activity.inviterWechatNo = data.wechatNo

                // A null or empty number hides all four views together, and any other value shows
                // all four, so they always switch as a group.
                if (activity.inviterWechatNo.isNullOrEmpty()) {
                    activity.findViewById<TextView>(R.id.tv_fans_inviter_wechat_no).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_fans_wx).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_mine_copy_code).visibility = View.GONE
                    activity.findViewById<ImageView>(R.id.iv_fans_inviter_qr).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tv_fans_inviter_wechat_no).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_fans_wx).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_mine_copy_code).visibility = View.VISIBLE
                    activity.findViewById<ImageView>(R.id.iv_fans_inviter_qr).visibility = View.VISIBLE
                }
                // The text is set even when the view is hidden, so text left from an earlier load
                // is replaced.
                activity.findViewById<TextView>(R.id.tv_fans_inviter_wechat_no).setText(activity.inviterWechatNo)
                activity.findViewById<TextView>(R.id.tv_fans_inviter_nickname).setText(data.nickname)
                // Each image shows default_img until its bitmap loads. The avatar URL goes to
                // siv_fans_avatar and wechatCode goes to the QR view.
                com.bumptech.glide.Glide.with(activity)
                    .asBitmap()
                    .placeholder(R.mipmap.default_img)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .load(data.avatar)
                    .into(activity.findViewById<ShapeableImageView>(R.id.siv_fans_avatar))
                com.bumptech.glide.Glide.with(activity)
                    .asBitmap()
                    .placeholder(R.mipmap.default_img)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .load(data.wechatCode)
                    .into(activity.findViewById<ImageView>(R.id.iv_fans_inviter_qr))
            }
        } else {
            // This also runs for the fallback response, because its data is null.
            showToast(activity, result.message)
        }
    }

    //接口请求
    private suspend fun getInviterInfoResult(): ZMResponse<MineModel> {
        return try {
            // The request runs on the caller's dispatcher, and only parsing moves to IO.
            val body = Api.coroutinesGet(ApiConstants.inviterUrl)
            withContext(Dispatchers.IO) {
                InviterInfoResult(body).parseBody(body)
            }
        } catch (tx: Throwable) {
            // Every Throwable is caught here, so errors never leave load.
            tx.printStackTrace()
            // 按异常类型给出提示，取消时提示为空
            val message = when (tx) {
                is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is com.google.gson.JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            ZMResponse(
                message, 110, null
            )
        }
    }

    //数据转换
    class InviterInfoResult(body: ResponseBody) : ResponseBodyParser<MineModel>(body)


}
