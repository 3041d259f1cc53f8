/*
 * Builds the invite screen, which offers back, two share actions, copying the invite link, saving
 * the poster to the photo library, and a QR code for the invite link. The back, share and copy
 * views each get their own ShareClickListener, built with that view's id. The save action renders
 * the poster layout into a bitmap off the main thread and writes it as a PNG through the
 * MediaStore content provider. The invite code and the QR content are read from
 * PayShareHelper.mineLiveData once, in onCreate, so later changes to that value do not redraw
 * them.
 */
package com.tallalia.lego.mine

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.api.dip
import app.api.runInLifecycle
import app.api.showToast
import app.article.PayShareHelper
import app.base.BaseActivity
import com.tallalia.lego.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.OutputStream
import java.util.EnumMap

class InviteActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)

        val decorView: View = window.decorView
        // 全屏布局，状态栏使用深色图标
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // The id passed here, not the clicked view, picks the branch in
        // ShareClickListener.onClick, so each id must match the view it is attached to.
        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener(
            ShareClickListener(R.id.ll_left, this)
        )
        findViewById<LinearLayout>(R.id.ll_share_wx).setOnClickListener(
            ShareClickListener(R.id.ll_share_wx, this)
        )
        findViewById<LinearLayout>(R.id.ll_share_pyq).setOnClickListener(
            ShareClickListener(
                R.id.ll_share_pyq,
                this
            )
        )
        findViewById<LinearLayout>(R.id.ll_copy_link).setOnClickListener(
            ShareClickListener(
                R.id.ll_copy_link,
                this
            )
        )
        findViewById<LinearLayout>(R.id.ll_save_photo).setOnClickListener {
            // showLoading and dismissLoading bracket the whole save, and the toast reports the
            // Boolean returned from the IO block.
            runInLifecycle {
                showLoading()
                // The block returns true only when the insert produced a Uri and compressing into
                // its stream did not throw.
                val result: Boolean = withContext(Dispatchers.IO) {
                    // 将邀请海报绘制成图片
                    val layout = findViewById<RelativeLayout>(R.id.rl_invite)
                    // The size comes from the poster's last measure pass, so the poster must
                    // already be laid out; a zero width or height makes createBitmap throw.
                    val bitmap = Bitmap.createBitmap(
                        layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888
                    )
                    // Views may only be drawn on the main thread, so only the drawing hops back to
                    // Main, while allocation and file writing stay on IO.
                    withContext(Dispatchers.Main) { layout.draw(Canvas(bitmap)) }
                    val context: Context = this@InviteActivity
                    // The name is the epoch milliseconds plus ".png", so two saves within the same
                    // millisecond get the same display name.
                    val fileName = System.currentTimeMillis().toString() + ".png"
                    var isSuccess = true
                    bitmap?.let {
                        val resolver = context.contentResolver
                        val values = ContentValues()
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        values.put(MediaStore.Images.Media.DESCRIPTION, fileName)
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")

                        // 保存的位置
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // From Android 10 onward, RELATIVE_PATH places the image under DCIM;
                            // older versions use the provider's default location.
                            values.put(
                                MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM
                            )
                        }

                        val insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        // Reset here so the result turns true only after compress and flush
                        // finish; a null Uri leaves it false.
                        isSuccess = false
                        if (insertUri != null) {
                            var os: OutputStream? = null
                            try {
                                os = resolver.openOutputStream(insertUri)
                                val format = when ("png") {
                                    "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
                                    else -> Bitmap.CompressFormat.PNG
                                }
                                // PNG is lossless, so the quality value of 100 has no effect.
                                it.compress(format, 100, os)
                                os?.flush()
                                os?.close()
                                isSuccess = true
                            } catch (e: Exception) {
                                // Any exception from opening, compressing or flushing the stream
                                // reports failure to the caller.
                                isSuccess = false
                            } finally {
                                os?.close()
                            }
                        }
                    }
                    isSuccess
                }

                dismissLoading()
                showToast(this@InviteActivity, if (result) "图片已保存到相册" else "保存失败!")
            }
        }
        // The font tags alternate a dark colour for the key phrases with a lighter grey for the
        // connecting words.
        findViewById<TextView>(R.id.tv_invite_tips).text =
            Html.fromHtml(
                "<font color=\"#333333\">海报二维码</font>" +
                        "<font color=\"#999999\">和</font>" +
                        "<font color=\"#333333\">邀请链接</font>" +
                        "<font color=\"#999999\">均有</font>" +
                        "<font color=\"#333333\">锁粉效果</font>" +
                        "<font color=\"#999999\">好友注册过程</font>" +
                        "<font color=\"#333333\">自动填写邀请码</font>"
            )
        findViewById<TextView>(R.id.tv_invite_code).text =
            PayShareHelper.mineLiveData.value?.showId
        val ivQrCode = findViewById<ImageView>(R.id.iv_qr_code)
        // This link matches the one the share and copy actions build in ShareClickListener, so all
        // of them carry the same showId.
        val content = "http://share.example?showId=${PayShareHelper.mineLiveData.value?.showId}"
        val width = dip(88)
        var qrBitmap: Bitmap? = null
        try {
            // UTF-8 covers any characters in the link, margin 0 drops the quiet zone around the
            // code, and level H has the highest redundancy of the four error-correction levels.
            val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            hints[EncodeHintType.MARGIN] = 0.toString()
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H.toString()
            // The matrix is width by width, and get(x, y) is true for dark modules.
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints)
            val pixels = IntArray(width * width)
            for (y in 0 until width) {
                for (x in 0 until width) {
                    // Pixels are stored row by row, so with width 264 the cell at x 3, y 2 lands
                    // at index 2 * 264 + 3 = 531.
                    pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val image = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
            // A stride equal to width maps each row of the array onto one bitmap row.
            image.setPixels(pixels, 0, width, 0, 0, width, width)
            qrBitmap = image
        } catch (e: Exception) {
            // 生成失败时不显示二维码
        }
        ivQrCode.setImageBitmap(qrBitmap)
    }
}
