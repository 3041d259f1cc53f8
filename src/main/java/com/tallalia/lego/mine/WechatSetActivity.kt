/*
 * Lets the user change the WeChat number and QR-code image stored in the profile held by
 * PayShareHelper.mineLiveData. onCreate wires three click handlers, each running a coroutine
 * through runInLifecycle: the number row awaits a WechatInputDialog, the image awaits an
 * ImagePickDialog, and confirm hands this activity to ResetWxCoroutine. The picked number and
 * image are kept in newWechatNo and qrImages and exposed read-only through userWechatNo and
 * photos. The screen first shows the profile's current number and QR image.
 */
package com.tallalia.lego.mine

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.runInLifecycle
import app.article.PayShareHelper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import app.imagepick.ImageInfo
import app.imagepick.ImagePickDialog
import app.imagepick.WechatInputDialog
import app.mine.task.ResetWxCoroutine
import com.tallalia.lego.R
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 修改微信页面
 */
class WechatSetActivity : AppCompatActivity() {
    private var savedWechatNo = ""

    private val qrImages = mutableListOf<ImageInfo>()

    private var newWechatNo = ""
    /**
     * Returns the live list itself, so readers see later picks.
     */
    val photos get() = qrImages
    val userWechatNo get() = newWechatNo
    var wechatCodeUrl = ""
    /**
     * Falls back to an empty string when no profile is loaded.
     */
    val phone get() = PayShareHelper.mineLiveData.value?.phone ?: ""
    private var currentWechatNo = ""

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_set)
        // Light status bar, content laid out behind it
        window.decorView.systemUiVisibility = 9216

        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rl_wechat_set).setOnClickListener{
            runInLifecycle {
                val wechatNoDialog = WechatInputDialog()
                // Suspends until the dialog resumes the continuation it receives as resultSink;
                // the dialog is prefilled with the number shown when the screen opened.
                newWechatNo = suspendCancellableCoroutine<String>{
                    wechatNoDialog.resultSink = it
                    wechatNoDialog.wechatNo = currentWechatNo
                    wechatNoDialog.mode = "0"
                    wechatNoDialog.showFragment(supportFragmentManager, "")
                }

                val model = PayShareHelper.mineLiveData.value

                // Confirm is enabled only for a non-empty number that differs from the profile's,
                // e.g. profile "abc" and input "abd" enables it, while "abc" or "" disables it; in
                // those cases the displayed number is left unchanged.
                if(newWechatNo.isNotEmpty()){
                    if(newWechatNo != model?.wechatNo ) {
                        findViewById<TextView>(R.id.tv_wechat_set).text = newWechatNo
                        findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                    }else findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                }else findViewById<TextView>(R.id.tv_confirm).isEnabled = false
            }
        }

        findViewById<ShapeableImageView>(R.id.siv_wx_qr).setOnClickListener{
            runInLifecycle {
                // Suspends until an image is picked. A new pick replaces the earlier one, so the
                // preview and the upload use the latest.
                val selectImage = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<ImageInfo> { ImagePickDialog.Companion.show(null, supportFragmentManager, null, it, 2) }
                // The list holds at most one image, so index 0 below is always the newest pick.
                qrImages.clear()
                qrImages.add(selectImage)
                Glide.with(this@WechatSetActivity)
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .load(qrImages[0].absolutePath)
                    .into(findViewById<ShapeableImageView>(R.id.siv_wx_qr))

                if(qrImages.size == 0){
                    findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                }else findViewById<TextView>(R.id.tv_confirm).isEnabled = true
            }
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener{
            runInLifecycle {
                // Passes the whole activity so the task can read the picked number, image and
                // phone from its properties.
                ResetWxCoroutine(this@WechatSetActivity).run()
            }
        }

        val profile  = PayShareHelper.mineLiveData.value
        // Seeds currentWechatNo from the profile, using an empty string when no profile or number
        // is set.
        currentWechatNo = profile?.wechatNo?: ""
        findViewById<TextView>(R.id.tv_wechat_set).text = currentWechatNo
        // Shows the placeholder until the stored QR image loads, or keeps it when the profile has
        // none.
        Glide.with(this)
            .asDrawable()
            .placeholder(R.mipmap.wechat_upload_default_bg)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .load(profile?.wechatCode)
            .into(findViewById<ShapeableImageView>(R.id.siv_wx_qr))

    }
}
