@file:JvmName("Navigation")
package app.navigation

import app.api.Api
import app.api.isNotEmpty
import app.article.PayShareHelper

/**
 * Any non-empty token counts as logged in, with no server check here.
 */
fun isLoggedIn(): Boolean = Api.apiToken.length > 0

/**
 * Reads the last cached profile value. With no profile loaded, null is passed to isNotEmpty.
 */
fun isRealNameVerified(): Boolean = PayShareHelper.mineLiveData.value?.realName.isNotEmpty()
