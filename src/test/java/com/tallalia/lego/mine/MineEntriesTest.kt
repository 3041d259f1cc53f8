/*
 * Checks where the Mine tab's withdraw and verify entries lead for seed user 2. mineTabOf edits
 * the user in the server state, logs in, saves the token and waits until user 2's profile is
 * shown. withdrawWith then drives the withdraw dialog and returns the class of the screen that was
 * started.
 */
package com.tallalia.lego.mine

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.api.Api
import app.article.PayShareHelper
import app.mine.task.MineFragment
import com.tallalia.lego.MainActivity
import com.tallalia.lego.R
import com.tallalia.lego.TestServer
import com.tallalia.lego.mine.withdraw.AccountActivity
import com.tallalia.lego.mine.withdraw.RealInfoActivity
import com.tallalia.lego.mine.withdraw.WithdrawActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineEntriesTest {
    private val st get() = TestServer.server.state()

    /** Logs seed user 2 in, with a real name and with or without a WeChat bound in the wallet, and opens the Mine tab with its profile. */
    private fun mineTabOf(wechat: Boolean): Pair<MainActivity, MineFragment> {
        // The user edit and the login happen under the state's lock, so no other holder of that
        // lock sees the user half changed.
        synchronized(st) {
            val u = st.userBy("uid", "2")
            u.addProperty("realName", "王小二")
            // The field is present for a bound WeChat account and removed for none.
            if (wechat) u.addProperty("_wxAccount", "wx-open-2") else u.remove("_wxAccount")
            Api.apiToken = st.login(u, "127.0.0.1")
        }
        // A bare Activity serves only as a context for saving the token preference.
        PayShareHelper.savePreference(Robolectric.buildActivity(Activity::class.java).get(), "token", Api.apiToken)
        val (main, mine) = mineTab()
        // Requiring uid 2 in the shared profile stops a profile from an earlier login from passing
        // the wait.
        waitFor("profile") { mine.view?.findViewById<TextView>(R.id.tv_nickName)?.text?.isNotEmpty() == true && PayShareHelper.mineLiveData.value?.uid == "2" }
        return main to mine
    }

    /** Taps 提现 on the Mine tab and the dialog's action: the screen that opens. */
    private fun withdrawWith(wechat: Boolean): String {
        val (main, mine) = mineTabOf(wechat)
        mine.requireView().findViewById<View>(R.id.tv_mine_withdraw).performClick()
        // The dialog's positive button is the action that leads on to the next screen.
        waitFor("withdraw dialog") { (main.supportFragmentManager.findFragmentByTag("wd") as? DialogFragment)?.dialog?.isShowing == true }
        ((main.supportFragmentManager.findFragmentByTag("wd") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("next screen") { shadowOf(main).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent that was just peeked.
        return shadowOf(main).nextStartedActivity.component!!.className
    }

    @Test
    fun withdrawOpensTheWithdrawPageWithWechatElseTheAccountPage() {
        // Each call builds its own MainActivity, so the second start cannot be confused with the
        // first.
        assertEquals(AccountActivity::class.java.name, withdrawWith(wechat = false))
        assertEquals(WithdrawActivity::class.java.name, withdrawWith(wechat = true))
    }

    @Test
    fun aVerifiedUserReachesTheRealNameInfo() {
        val (main, mine) = mineTabOf(wechat = true)
        mine.requireView().findViewById<View>(R.id.tv_mine_verify).performClick()
        // There is no wait here: the click itself must have started the screen.
        assertEquals(RealInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
