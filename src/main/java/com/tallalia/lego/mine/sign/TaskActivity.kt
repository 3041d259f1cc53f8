/*
 * Shows the sign-in task screen: two task lists, each with its own adapter, and a sign button that
 * runs a paid sign-in flow. A tap asks the user to pick WeChat Pay or Alipay in a dialog, creates
 * a sign order, and requests payment parameters for that order. It then hands them to the chosen
 * payment SDK through PayShareHelper and, if payment succeeds, starts checkSign for the order
 * number. Each network step shows a loading indicator and ends the flow with a toast on failure.
 * Tasks are reloaded on every resume, and row clicks go through ItemClickListener.
 */
package com.tallalia.lego.mine.sign

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.login.LoginActivity
import com.tallalia.lego.model.PayParam
import com.tallalia.lego.model.SignOrder
import app.api.Api
import app.api.ApiConstants
import app.api.runInLifecycle
import app.api.showToast
import app.article.PayShareHelper
import app.base.TitleBarActivity
import app.binding.ActivityTaskBinding
import app.mine.pay.adapter.Account
import app.mine.pay.adapter.PaymentSelectDialog
import app.mine.sign.checkSign
import app.mine.sign.loadTasks
import app.mine.sign.TaskAdapter
import app.mine.sign.OtherTaskAdapter
import app.mine.sign.TaskItem
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class   TaskActivity : TitleBarActivity<ActivityTaskBinding>() {
    var missedSignChecks = 0;

    /**
     * Backing lists passed to the adapters below. They are internal, so other code in the module
     * can reach them.
     */
    internal val otherTasks= ArrayList<TaskItem>()
    internal val mainTasks= ArrayList<TaskItem>()
    /**
     * Created lazily on first access, which happens in onCreate when the adapter is attached to
     * its recycler.
     */
    internal val otherAdapter: BaseQuickAdapter<TaskItem, BaseViewHolder> by lazy{
        OtherTaskAdapter(this,R.layout.item_other_task,otherTasks)
    }

    internal val mainAdapter: BaseQuickAdapter<TaskItem, BaseViewHolder> by lazy{
        TaskAdapter(this,R.layout.item_task_main,mainTasks)
    }
    /**
     * Inflates the layout into appContent and attaches it there.
     */
    override fun createBinding(): ActivityTaskBinding = ActivityTaskBinding.inflate(layoutInflater,appContent,true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text="签到"
        binding.mainRecycler.layoutManager=  LinearLayoutManager(this)
        binding.otherRecycler.layoutManager=  LinearLayoutManager(this)
        binding.mainRecycler.adapter=  mainAdapter
        binding.otherRecycler.adapter=  otherAdapter
        binding.signBt.setOnClickListener {
            runInLifecycle {
                // Reuses a PaymentSelect dialog already held by the fragment manager instead of
                // adding a second one under the same tag.
                val frag = (supportFragmentManager.findFragmentByTag("PaymentSelect")
                    ?: PaymentSelectDialog()) as PaymentSelectDialog
                // Suspends until the dialog resumes the continuation it was given with the chosen
                // Account. The choices are rebuilt on each tap: WeChat Pay as type 1 (preselected)
                // and Alipay as type 2.
                val selected = suspendCancellableCoroutine<Account> { c ->
                    frag.continuation=c
                    frag.items.clear()
                    frag.items.add(Account(1, "微信支付", "", "").also {
                        it.selected = true
                    })
                    frag.items.add(Account(2, "支付宝支付", "", "").also {
                        it.selected = false

                    })
                    frag.show(supportFragmentManager, "PaymentSelect")

                }
                // Turns the account type into the payType string sent to the server. An unknown
                // type becomes an empty string, and the flow later returns at the else branch
                // without paying.
                val payType = when (selected.type) {
                    1 -> "weixin"
                    2 -> "alipay"
                    else -> ""
                }
                showLoading()
                // Any thrown error becomes a failed ZMResponse with code 110 and a message for the
                // user, so the single success check below covers both network errors and server
                // replies.
                val orderTask: ZMResponse<SignOrder> = try {
                    val body = Api.coroutinesPost(ApiConstants.signOrder, mapOf("payType" to payType))
                    val response = withContext(Dispatchers.IO) {
                        // Parsing runs on the IO dispatcher because reading a response body
                        // blocks.
                        SignOrderCall(this, body).parseBody(body)
                    }
                    // A 401 clears the stored token, so the next openTaskPage call opens login
                    // instead.
                    if (response.code == 401) {
                        Api.apiToken = ""
                    }
                    response
                } catch (e: Throwable) {
                    e.printStackTrace()
                    val message = when {
                        e is HttpException || e is ConnectException -> "加载失败，请稍后重试"
                        e is SocketTimeoutException -> "网络连接超时"
                        e is JsonParseException -> "数据解析异常"
                        // Cancellation gets an empty message rather than an error text.
                        e is CancellationException -> ""
                        else -> "加载失败，请稍后尝试"
                    }
                    ZMResponse(message, 110, null)
                }
                dismissLoading()
                // Ends the flow when the order failed, showing either the server's message or the
                // mapped error text.
                if (!orderTask.success) {
                    showToast(this, orderTask.message)
                    return@runInLifecycle
                }
                showLoading()
                val prepayTask: ZMResponse<PayParam> = try {
                    // Requests payment parameters for the order just created, reusing the same
                    // payType.
                    val body = Api.coroutinesPost(ApiConstants.sendPay, mapOf("orderNo" to "${orderTask.data?.orderNo}", "payType" to payType))
                    val response = withContext(Dispatchers.IO) {
                        PayParamCall(this, body).parseBody(body)
                    }
                    if (response.code == 401) {
                        Api.apiToken = ""
                    }
                    response
                } catch (e: Throwable) {
                    e.printStackTrace()
                    val message = when {
                        e is HttpException || e is ConnectException -> "加载失败，请稍后重试"
                        e is SocketTimeoutException -> "网络连接超时"
                        e is JsonParseException -> "数据解析异常"
                        e is CancellationException -> ""
                        else -> "加载失败，请稍后尝试"
                    }
                    ZMResponse(message, 110, null)
                }
                dismissLoading()
                if (!prepayTask.success) {
                    showToast(this, prepayTask.message)
                    return@runInLifecycle
                }
                // Stays false unless the chosen SDK call reports success.
                var payResult = false
                when (selected.type) {
                    1 -> {
                        // WeChat payment needs PayShareHelper.wxApi. Without it the flow ends with
                        // a hint to install WeChat.
                        if (PayShareHelper.wxApi == null) {
                            showToast("请先安装微信")
                            return@runInLifecycle
                        }
                        payResult = PayShareHelper.requestWxPay(prepayTask.data!!.jsConfig!!, lifecycleScope)
                    }

                    2 -> {
                        // A missing alipayRequest is passed on as an empty string.
                        payResult = PayShareHelper.payWithAlipay(this, prepayTask.data!!.alipayRequest ?: "")
                    }

                    else -> return@runInLifecycle
                }
                // Only a successful payment starts checkSign for this order number; otherwise the
                // user sees a failure toast.
                if (payResult) {
                    startSignCheck(this, "${orderTask.data?.orderNo ?: ""}")

                } else {
                    showToast(this, "支付失败！")
                }

            }
        }
        // Kind 0 serves the other-task list and kind 1 the main list. ItemClickListener holds the
        // per-row actions.
        otherAdapter.setOnItemChildClickListener(ItemClickListener(0, this))
        mainAdapter.setOnItemChildClickListener(ItemClickListener(1, this))
    }

    override fun onResume() {
        super.onResume()
        // Reloads tasks every time the screen returns to the foreground, for example after coming
        // back from top-up or invite.
        runInLifecycle { loadTasks() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 111 shows a success toast. Other request codes are ignored.
        when (requestCode) {
            111 -> {
                showToast(this, "签到成功！")
            }

        }

    }

    companion object {
        /**
         * Runs checkSign for the given order number through the activity's runInLifecycle.
         */
        fun startSignCheck(activity: TaskActivity, orderNo: String) {
            activity.runInLifecycle { activity.checkSign(orderNo) }
        }
        fun openTaskPage(ctx: Activity) {
            // A blank token, including one cleared after a 401, sends the user to the login screen
            // instead of this page.
            val intent = if (Api.apiToken.isBlank()) Intent(
                ctx,
                LoginActivity::class.java
            ) else {
                Intent(ctx, TaskActivity::class.java);
            }
            ctx.startActivity(intent)
        }

    }
}
