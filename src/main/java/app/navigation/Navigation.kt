/*
 * Holds the login and profile checks and the reward-page launch, all reading Api.apiToken and the
 * cached profile in PayShareHelper.mineLiveData. openRewardPage combines isLoggedIn with the
 * profile's uid to choose between the reward web page and the login screen. JvmName makes these
 * functions static methods of Navigation in Java, which is how WithdrawNavigation calls them.
 */
@file:JvmName("Navigation")
package app.navigation

import android.app.Activity
import app.api.Api
import app.api.isNotEmpty
import app.api.md5
import app.api.startActivity
import app.article.PayShareHelper
import com.tallalia.lego.base.WebActivity
import com.tallalia.lego.login.LoginActivity

/**
 * Any non-empty token counts as logged in, with no server check here.
 */
fun isLoggedIn(): Boolean = Api.apiToken.length > 0

/**
 * Reads the last cached profile value. With no profile loaded, null is passed to isNotEmpty.
 */
fun isRealNameVerified(): Boolean = PayShareHelper.mineLiveData.value?.realName.isNotEmpty()

/**
 * Opens the reward web page only for a logged-in user with a non-blank uid. Every other case,
 * including logged in with a missing or blank uid, opens the login screen instead.
 */
fun openRewardPage(ctx: Activity) {
    // The uid is read once, so the check, the signed text and the query all use the same value.
    val uid = PayShareHelper.mineLiveData.value?.uid
    // A blank uid is handled like a missing profile and falls through to login.
    if (isLoggedIn() && !uid.isNullOrBlank()) {
        // The sign is the upper-cased MD5 of the channel prefix joined to
        // "sdkUserId=<uid>&". For uid 42 the hashed text ends in "sdkUserId=42&". Changing
        // the uid, the separators or the case changes the sign.
        val sign = "YOUR_CHANNEL_ID-YOUR_CHANNEL_SECRET:sdkUserId=$uid&".md5().uppercase()
        // The same userId goes into both the hashed text and the query, so the two must
        // stay in step.
        WebActivity.startWithUrl(ctx, "\u60ac\u8d4f\u4efb\u52a1",
                "https://sdkh5.gouzixsw.com/#/?channelId=YOUR_CHANNEL_ID&userId=$uid&sign=$sign")
        return
    }
    ctx.startActivity<LoginActivity>()
}
