package com.tallalia.lego.mine

import android.os.Looper
import app.api.Api
import app.api.ApiConstants
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import app.mine.task.MineFragment
import com.tallalia.lego.MainActivity
import com.tallalia.lego.TestServer
import com.tallalia.lego.model.MineModel
import com.tallalia.lego.model.WxLoginModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Logs in through the stub server (seed user) and loads the user into mineLiveData. */
fun loginAs(phone: String, password: String) = runBlocking {
    TestServer.server
    val login = object : ResponseBodyParser<WxLoginModel>(null) {}.invoke(
        Api.coroutinesPost("api/front/login/pwd", mapOf("phone" to phone, "password" to password)))
    Api.apiToken = login.data.token
    val user = object : ResponseBodyParser<MineModel>(null) {}.invoke(Api.coroutinesGet(ApiConstants.userInfo))
    PayShareHelper.mineLiveData.value = user.data
}

/** Starts the app at its launcher activity and opens the Mine tab. */
fun mineTab(): Pair<MainActivity, MineFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.selectTab(2)
    waitFor("mine tab") { main.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed } }
    return main to main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
}

/** Runs the main looper until the condition holds (network coroutines answer on other threads). */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}
