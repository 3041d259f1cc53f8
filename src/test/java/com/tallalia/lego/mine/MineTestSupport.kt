/*
 * Helpers shared by the Mine screen tests. loginAs logs a user in over HTTP and publishes the
 * profile; mineTab starts the main activity on the Mine tab. waitFor is the polling loop that lets
 * answers from network threads reach the main looper, and every other helper and test relies on
 * it. withMoreRows and loadMoreRefusedOnce change the server's shared rows and routes for a while
 * and always put them back in finally blocks, so later tests see the server unchanged. oldIncome
 * builds rows for withMoreRows.
 */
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
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import stubserver.ApiError

/** Logs in through the stub server (seed user) and loads the user into mineLiveData. */
fun loginAs(phone: String, password: String) = runBlocking {
    // Reading TestServer.server here runs its initialization before the first request is made.
    TestServer.server
    val login = object : ResponseBodyParser<WxLoginModel>(null) {}.invoke(
        Api.coroutinesPost("api/front/login/pwd", mapOf("phone" to phone, "password" to password)))
    // The token from the login answer is set before the user-info request, so that request is made
    // as this user.
    Api.apiToken = login.data.token
    val user = object : ResponseBodyParser<MineModel>(null) {}.invoke(Api.coroutinesGet(ApiConstants.userInfo))
    PayShareHelper.mineLiveData.value = user.data
}

/** Starts the app at its launcher activity and opens the Mine tab. */
fun mineTab(): Pair<MainActivity, MineFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Tab index 2 is the one expected to show a MineFragment; the wait below fails after 5 s if
    // that fragment never resumes.
    main.selectTab(2)
    waitFor("mine tab") { main.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed } }
    return main to main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
}

/** Runs the main looper until the condition holds (network coroutines answer on other threads). */
fun waitFor(what: String, condition: () -> Boolean) {
    // The deadline uses wall-clock time because the answers come from real threads, not from the
    // looper being idled.
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        // Each pass first runs whatever other threads have posted, then checks the condition; the
        // 20 ms sleep gives those threads time to progress.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Runs [block] while the server's seed list [key] holds [n] more rows made by [row]; they are taken away after. */
fun withMoreRows(key: String, n: Int, row: (Int) -> JsonObject, block: () -> Unit) {
    val rows = TestServer.server.state().seed.getAsJsonArray(key)
    // The new rows go straight into the live seed array, so the server serves them at once.
    val added = (1..n).map(row).onEach { rows.add(it) }
    try { block() } finally { added.forEach { rows.remove(it) } }
}

/** Pulls [refresh] up for the next page twice; the server fails the first of these calls to [path] (code 500). */
fun loadMoreRefusedOnce(refresh: SmartRefreshLayout, path: String) {
    // Each check advances the main looper by 300 ms and reports whether the layout has finished
    // any refresh or load.
    val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); refresh.state == RefreshState.None }
    val route = TestServer.server.routeAt(path)
    val refused = AtomicBoolean()
    // compareAndSet lets only the very first call reach the 500 error, even if calls arrive on
    // several threads; every later call goes to the saved handler.
    TestServer.server.route(path) { r -> if (refused.compareAndSet(false, true)) throw ApiError(500, "服务繁忙") else route.handle(r) }
    try {
        // The three waits start a load-more, see it refused, then start it again so the saved
        // handler answers the same page.
        waitFor("list idle") { idle() && refresh.autoLoadMore() }
        waitFor("refused page") { idle() && refused.get() }
        waitFor("list idle again") { idle() && refresh.autoLoadMore() }
    } finally {
        // Putting the saved handler back keeps the refusal from reaching other tests.
        TestServer.server.route(path, route)
    }
}

/** An old settled income of user 1 of [type], numbered [n]. */
fun oldIncome(type: String, n: Int) = JsonObject().apply {
    addProperty("uid", "1"); addProperty("type", type); addProperty("status", "1"); addProperty("income", "1.00")
    // The orderId "X" plus type plus n is distinct for each type and number.
    addProperty("daysAgo", 500 + n); addProperty("orderId", "X$type$n"); addProperty("orderTitle", "旧单$n")
    addProperty("orderType", "1"); addProperty("image", "")
}
