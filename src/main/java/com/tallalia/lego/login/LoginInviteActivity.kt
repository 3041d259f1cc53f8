/*
 * Offers confirm and skip on the invite code screen; each button starts its own suspend job,
 * inviteConfirm or jumpInvite, through runInLifecycle, and the activity keeps no state of its own.
 */
package com.tallalia.lego.login

import android.os.Bundle
import android.view.View
import app.api.runInLifecycle
import app.base.BaseActivity
import app.login.inviteConfirm
import app.login.jumpInvite
import com.tallalia.lego.R

/**
 * Invite code: confirm the code in et_login_invite, or skip.
 */
class LoginInviteActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_invite)
        findViewById<View>(R.id.tv_login_invite_confirm).setOnClickListener { runInLifecycle { inviteConfirm() } }
        findViewById<View>(R.id.tv_login_invite_jump).setOnClickListener { runInLifecycle { jumpInvite() } }
    }
}
