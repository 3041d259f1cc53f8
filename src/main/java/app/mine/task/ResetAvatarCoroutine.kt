package app.mine.task

import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.createFilePart
import app.api.showToast
import app.article.ResponseBodyParser
import app.imagepick.ImagePickDialog
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.PersonalActivity
import com.tallalia.lego.model.UpLoadModel
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class ResetAvatarCoroutine(private val activity: PersonalActivity) {

    /**
     * Maps a failure to the toast text; a cancellation gives an empty message.
     */
    fun errorMessage(e: Throwable): String {
        return when (e) {
            is retrofit2.HttpException, is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is com.google.gson.JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> {
                "加载失败，请稍后尝试"
            }
        }
    }

    suspend operator fun invoke() {
        // 弹出图片选择框
        val pickDialog = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<app.imagepick.ImageInfo> { ImagePickDialog.Companion.show(null, activity.supportFragmentManager, null, it, 2) }

        // 上传图片的结果
        val uploadImage =
            try {
                // 发起上传请求
                val service = ApiService.api
                // The picked file's path becomes a single multipart part, and the upload call
                // takes a list of parts.
                val part = pickDialog.absolutePath.createFilePart("multipart")
                val upLoadCall = service.uploadMultipart(ApiConstants.uploadPath, listOf(part))
                // 处理返回的 ResponseBody
                withContext(Dispatchers.IO) {
                    // An anonymous subclass keeps UpLoadModel in its superclass signature, where
                    // reflection can read it.
                    object : ResponseBodyParser<UpLoadModel>(upLoadCall) {}.parseBody(upLoadCall)
                }.also { result ->
                    // 401 时重置 apiToken
                    if (result.code == 401) {
                        // A 401 clears the stored token, but the response still goes on to the
                        // success check and the toast.
                        Api.apiToken = ""
                    }
                }
            } catch (t: Throwable) {
                // 打印错误
                t.printStackTrace()
                // Any failure becomes a response with code 110, so the checks below handle it like
                // a server reply.
                ZMResponse(errorMessage(t), 110, null)
            }
        // 当上传请求未成功时
        if (!uploadImage.success) {
            // 显示错误提示信息
            showToast(activity, uploadImage.message)
            // Stops before the profile update, because that update needs the uploaded file's URL.
            return
        }

        // 更新用户头像的结果
        val updateResultInfo =
            try {
                // 请求参数
                val params = mapOf("avatar" to uploadImage.data!!.url)
                // 发起请求
                val updateUserCall =
                    Api.coroutinesPost(ApiConstants.updateUserPath, params)
                // 处理返回的 ResponseBody
                withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<Any>(updateUserCall) {}.parseBody(updateUserCall)
                }.also { result ->
                    // 401 时重置 apiToken
                    if (result.code == 401) {
                        Api.apiToken = ""
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                ZMResponse(errorMessage(t), 110, null)
            }

        // 当更新请求成功时
        if (updateResultInfo.success) {
            // Runs only after the server has accepted the new URL.
            val request = com.bumptech.glide.Glide.with(activity).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            request.load(uploadImage.data!!.url)
                .into(activity.findViewById<ShapeableImageView>(R.id.siv_mine_avatar))
        }

        // 显示提示信息
        showToast(activity, updateResultInfo.message)
    }
}
