package com.tallalia.lego.mine

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.runInLifecycle
import app.article.PayShareHelper
import app.image.DiskCacheStrategy
import app.image.ImageLoader
import app.imagepick.ImageInfo
import app.imagepick.ImagePickDialog
import app.imagepick.WechatNoDialog
import app.mine.task.resetWxCoroutine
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
                val wechatNoDialog = WechatNoDialog()
                // Suspends until the dialog resumes the continuation with the entered text. It is
                // prefilled with currentWechatNo, which is set only in onCreate, so it shows the
                // loaded number rather than the last typed one.
                newWechatNo = suspendCancellableCoroutine<String>{
                    wechatNoDialog.continuation = it
                    wechatNoDialog.text = currentWechatNo
                    wechatNoDialog.inputType = "0"
                    wechatNoDialog.showFragment(supportFragmentManager, "")
                }

                val model = PayShareHelper.mineLiveData.value

                // Confirm is enabled only for non-empty input that differs from the stored
                // wechatNo. A null model counts as different.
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
                // Suspends until an image is picked. Each pick is appended, and the preview always
                // shows the first entry in qrImages.
                val selectImage = ImagePickDialog.show(supportFragmentManager)
                qrImages.add(selectImage)
                ImageLoader.with(this@WechatSetActivity)
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.DEFAULT)
                    .load(qrImages[0].absolutePath)
                    .into(findViewById<ShapeableImageView>(R.id.siv_wx_qr))

                if(qrImages.size == 0){
                    findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                }else findViewById<TextView>(R.id.tv_confirm).isEnabled = true
            }
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener{
            runInLifecycle {
                resetWxCoroutine(this@WechatSetActivity)
            }
        }

        // Initial values are read once from the LiveData's current value rather than observed. A
        // null model shows an empty number and the placeholder image.
        val shareInfo  = PayShareHelper.mineLiveData.value
        currentWechatNo = shareInfo?.wechatNo?: ""
        findViewById<TextView>(R.id.tv_wechat_set).text = currentWechatNo
        ImageLoader.with(this)
            .asDrawable()
            .placeholder(R.mipmap.wechat_upload_default_bg)
            .diskCacheStrategy(DiskCacheStrategy.DEFAULT)
            .load(shareInfo?.wechatCode)
            .into(findViewById<ShapeableImageView>(R.id.siv_wx_qr))

    }
}
