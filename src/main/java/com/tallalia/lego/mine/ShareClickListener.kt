/*
 * Acts on a click on one of the invite screen's options, choosing the action by the view id fixed
 * at construction. The back id finishes the activity. The two share ids call
 * PayShareHelper.shareWebpage with identical arguments except the first, 0 or 1. The copy id puts
 * the invite link on the clipboard. Unlike the activity's fields, these branches read mineLiveData
 * at click time.
 */
package com.tallalia.lego.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import androidx.annotation.IdRes
import app.api.showToast
import app.article.PayShareHelper
import com.tallalia.lego.R

/**
 * One listener per clickable view. viewId must be one of the four ids handled below.
 */
class ShareClickListener internal constructor(
    @field:IdRes @param:IdRes private val viewId: Int,
    private val activity: InviteActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view v is ignored; any id other than the four below throws.
        when (viewId) {
            R.id.ll_left -> {
                activity.finish()
            }
            R.id.ll_share_wx -> {
                // The launcher icon is decoded from resources again on every click and passed
                // along with the link.
                PayShareHelper.shareWebpage(
                    0,
                    "乐购惠生活",
                    PayShareHelper.mineLiveData.value?.nickname + "邀请您加入乐购惠生活",
                    "http://share.example?showId=${PayShareHelper.mineLiveData.value?.showId}",
                    BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher),
                    PayShareHelper.mineLiveData.value?.wxOpenId.toString()
                )
            }
            R.id.ll_share_pyq -> {
                PayShareHelper.shareWebpage(
                    1,
                    "乐购惠生活",
                    PayShareHelper.mineLiveData.value?.nickname + "邀请您加入乐购惠生活",
                    "http://share.example?showId=${PayShareHelper.mineLiveData.value?.showId}",
                    BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher),
                    PayShareHelper.mineLiveData.value?.wxOpenId.toString()
                )
            }
            R.id.ll_copy_link -> {
                // The safe cast gives null if no clipboard service is returned; copying is then
                // skipped, but the toast still appears.
                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                cm?.setPrimaryClip(
                    ClipData.newPlainText(
                        "Label",
                        "http://share.example?showId=${PayShareHelper.mineLiveData.value?.showId}"
                    )
                )
                showToast(activity, "已复制到剪切板")
            }
            else -> throw NullPointerException()
        }
    }

}
