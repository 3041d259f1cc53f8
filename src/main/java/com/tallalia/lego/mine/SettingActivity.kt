/*
 * Builds the settings screen: it shows a masked phone number and the app version, and gives each
 * row a SettingClickListener whose index picks the action. The version row runs an update check
 * instead. The row at tv_setting_others is shown only while Api.apiToken is non-empty. The logout
 * button uses listener index 0, which clears the stored token and returns result code 1 to the
 * caller before finishing.
 */
package com.tallalia.lego.mine

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tallalia.lego.R
import app.api.Api
import app.api.maskPhone
import app.api.runInLifecycle
import app.article.PayShareHelper
import app.core.ui.UpdateHelper

/**
 * 设置
 */
class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // The light status bar flag draws dark status-bar icons, and layout fullscreen lets the
        // layout extend under the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // A "phone" extra from the launcher takes precedence. Without it, the number comes from
        // PayShareHelper.mineLiveData, and if that has no value or no phone, the TextView text is
        // set to null.
        val phone = intent.getStringExtra("phone")
        findViewById<TextView>(R.id.tv_setting_phone).text =
            if (phone == null) {
                PayShareHelper.mineLiveData.value?.phone?.let { it.maskPhone() }
            } else {
                intent.getStringExtra("phone")?.let { it.maskPhone() }
            }

        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener(SettingClickListener(1, this))
        findViewById<TextView>(R.id.tv_setting_others).setOnClickListener(SettingClickListener(2, this))
        findViewById<RelativeLayout>(R.id.rl_setting_phone).setOnClickListener(SettingClickListener(3, this))
        findViewById<RelativeLayout>(R.id.rl_setting_psw).setOnClickListener(SettingClickListener(4, this))
        findViewById<RelativeLayout>(R.id.rl_setting_pay_psw).setOnClickListener(SettingClickListener(5, this))
        findViewById<RelativeLayout>(R.id.rl_setting_user_protocol).setOnClickListener(SettingClickListener(6, this))
        findViewById<RelativeLayout>(R.id.rl_setting_privacy_protocol).setOnClickListener(SettingClickListener(7, this))
        findViewById<RelativeLayout>(R.id.rl_setting_about).setOnClickListener(SettingClickListener(8, this))

        findViewById<RelativeLayout>(R.id.rl_setting_version).setOnClickListener {
            runInLifecycle {
                UpdateHelper.checkUpdate(this@SettingActivity, ignoreSetting = true, showMessage = false)
            }
        }

        try {
            // getPackageInfo throws if the package name is not found, and the catch then shows
            // "---" instead of a label such as "v1.0".
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            findViewById<TextView>(R.id.tv_setting_version).text = "v${packageInfo.versionName}"
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<TextView>(R.id.tv_setting_version).text = "---"
        }

        if (Api.apiToken.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_setting_others).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_setting_others).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_setting_logout).setOnClickListener(SettingClickListener(0, this))
    }
}
