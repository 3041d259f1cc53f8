/*
 * Shows the profile read once from PayShareHelper.mineLiveData in onCreate: avatar, nickname,
 * activity total, invite code and area. Taps on the other rows go through PersonalClickListener,
 * whose index picks the action. The nickname row instead suspends a coroutine until NicknameDialog
 * resumes it with the new text. A non-empty result is stored in nickname, and then
 * ResetNicknameCoroutine is started with this activity.
 */
package com.tallalia.lego.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.runInLifecycle
import app.article.PayShareHelper
import app.imagepick.NicknameDialog
import app.mine.task.InviterLoader
import app.mine.task.ResetAvatarCoroutine
import app.mine.task.ResetNicknameCoroutine
import com.tallalia.lego.R
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.suspendCancellableCoroutine
import java.math.RoundingMode
import java.text.DecimalFormat

class PersonalActivity : AppCompatActivity() {

    companion object {
        private const val requestCode = 0
    }

    /**
     * Prints at most four decimals and drops trailing zeros, so 5.0 shows "5"; its rounding mode
     * is set in onCreate before the only format call.
     */
    private val activeFormat = DecimalFormat("0.####")

    /**
     * One class serves five views. The index given at construction selects finishing, the avatar
     * reset, opening WechatSetActivity, inviter loading, or finishing with result code 1.
     */
    private class PersonalClickListener(
        private val index: Int,
        private val activity: PersonalActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> activity.finish()
                1 -> {
                    activity.runInLifecycle { ResetAvatarCoroutine(activity).invoke() }
                }
                2 -> {
                    val intent = Intent(activity, WechatSetActivity::class.java)
                    activity.startActivity(intent)
                }
                3 -> activity.runInLifecycle { InviterLoader(activity).load() }
                4 -> {
                    // Result code 1 is set before finish so that the starting activity receives
                    // it; only the logout label uses this index.
                    activity.setResult(1)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Holds the last text returned by the nickname dialog; it is internal, so other code in the
     * module that holds this activity can read it.
     */
    internal var nickname: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener(PersonalClickListener(0, this))
        findViewById<RelativeLayout>(R.id.rl_personal_avatar).setOnClickListener(PersonalClickListener(1, this))
        findViewById<RelativeLayout>(R.id.rl_personal_nickname).setOnClickListener {
            runInLifecycle {
                // The coroutine waits here until the dialog resumes the continuation it was
                // handed; the returned string replaces nickname even when it is empty.
                nickname =
                    suspendCancellableCoroutine<String> { continuation ->
                        val nicknameDialogFragment =
                            NicknameDialog().apply {
                                this.continuation = continuation
                                // The dialog starts from the current nickname; an empty profile starts it empty.
                                this.initialNickname = PayShareHelper.mineLiveData.value?.nickname ?: ""
                            }
                        nicknameDialogFragment.show(supportFragmentManager,"")
                    }
                // An empty result starts no update, but it has still overwritten nickname.
                if (nickname.isNotEmpty()){
                    runInLifecycle { ResetNicknameCoroutine(this@PersonalActivity).invoke() }
                }
            }
        }
        findViewById<RelativeLayout>(R.id.rl_personal_wechat_set).setOnClickListener(PersonalClickListener(2, this))
        findViewById<RelativeLayout>(R.id.rl_personal_inviter).setOnClickListener(PersonalClickListener(3, this))
        findViewById<TextView>(R.id.tv_personal_logout).setOnClickListener(PersonalClickListener(4, this))
        // The placeholder is shown while the avatar loads; ALL caches both the downloaded source
        // and the decoded bitmap on disk.
        val requestBuilder = Glide.with(this).asBitmap().placeholder(R.mipmap.default_img)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(PayShareHelper.mineLiveData.value?.avatar)
        requestBuilder.into(findViewById<ShapeableImageView>(R.id.siv_mine_avatar))
        findViewById<TextView>(R.id.tv_personal_nickname).text = PayShareHelper.mineLiveData.value?.nickname
        // FLOOR truncates: 12.34567 shows "12.3456". Without a profile the label stays empty.
        activeFormat.roundingMode = RoundingMode.FLOOR
        // Non-numeric totalActivity text also gives null, so the label shows nothing rather than
        // the raw text.
        findViewById<TextView>(R.id.tv_personal_active).text =
            PayShareHelper.mineLiveData.value?.totalActivity?.toDoubleOrNull()?.let { activeFormat.format(it) }
        findViewById<TextView>(R.id.tv_personal_invite_code).text = PayShareHelper.mineLiveData.value?.showId
        findViewById<TextView>(R.id.tv_personal_area).text = PayShareHelper.mineLiveData.value?.area
    }
}
