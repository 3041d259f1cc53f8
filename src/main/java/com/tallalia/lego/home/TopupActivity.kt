/*
 * Runs the phone top-up screen: the user picks a fast or slow speed mode, types a phone number,
 * chooses a denomination from a three-column grid and confirms payment. The two speed tabs store
 * their mode in speedMode and rerun TopupDenominationTask with this activity, as onCreate also
 * does at startup. The phone watcher enables the confirm button only for a valid number.
 * Confirming suspends on a pay-type dialog, then passes denominationId and the chosen pay type to
 * TopupPaymentFlow. The confirm handler reads the fields amount and denominationId.
 */
package com.tallalia.lego.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.isNotEmpty
import app.api.runInLifecycle
import app.api.showToast
import app.home.TopupAdapter
import app.home.TopupDenominationTask
import app.home.TopupPaymentFlow
import app.imagepick.PayTypeDialog
import com.tallalia.lego.R
import com.tallalia.lego.model.TopupModel
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.regex.Pattern

/**
 * 话费充值界面
 */
class TopupActivity : AppCompatActivity() {

    var speedMode = "1" //1快充，0慢充
    var denominationId = ""
    var amount = ""
    var phoneNumber = ""
    var topupModels = arrayListOf<TopupModel>()
    /**
     * Built on first access, which happens no later than when onCreate attaches it to the grid.
     */
    val adapter by lazy { TopupAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_up)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //白底黑字

        // 返回
        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener { finish() }
        // 快速充值
        findViewById<LinearLayout>(R.id.ll_top_up_fast).setOnClickListener {
            // The mode is set before the task is created, so the new value is in place when the
            // task starts.
            speedMode = "1"
            findViewById<TextView>(R.id.tv_top_up_fast).isEnabled = true
            findViewById<TextView>(R.id.tv_top_up_slow).isEnabled = false
            findViewById<View>(R.id.view_top_up_fast).visibility = View.VISIBLE
            findViewById<View>(R.id.view_top_up_slow).visibility = View.INVISIBLE
            // Each tab click starts a fresh task, even when that tab is already selected.
            runInLifecycle(this, TopupDenominationTask(this@TopupActivity))
        }
        // 慢速充值
        findViewById<LinearLayout>(R.id.ll_top_up_slow).setOnClickListener {
            speedMode = "0"
            findViewById<TextView>(R.id.tv_top_up_fast).isEnabled = false
            findViewById<TextView>(R.id.tv_top_up_slow).isEnabled = true
            findViewById<View>(R.id.view_top_up_fast).visibility = View.INVISIBLE
            findViewById<View>(R.id.view_top_up_slow).visibility = View.VISIBLE
            runInLifecycle(this, TopupDenominationTask(this@TopupActivity))
        }
        // 确认付款
        findViewById<TextView>(R.id.tv_top_up_confirm).setOnClickListener {
            //输入交易密码
            runInLifecycle(this) {
                // The coroutine stays suspended until the dialog resumes cont. Amount is read at
                // that moment, so the dialog shows whatever amount was last stored.
                val payType = suspendCancellableCoroutine<String?> { cont ->
                    PayTypeDialog().apply {
                        payTitle = "确认付款"
                        payAmount = amount
                        continuation = cont
                        show(supportFragmentManager, "TradePwdDialog")
                    }
                }
                // The payment flow only starts when isNotEmpty holds for the returned pay type.
                if (payType.isNotEmpty()) {
                    // The current denominationId is read when payment starts, not when the dialog
                    // opened.
                    runInLifecycle(TopupPaymentFlow(this@TopupActivity, denominationId, payType!!))
                }
            }
        }
        // 话费充值记录
        findViewById<TextView>(R.id.tv_top_up_record).let {
            val ssb = SpannableStringBuilder().apply { append("充值完成后，可在充值记录中查看充值订单") }
            // 点击话费充值记录
            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(this@TopupActivity, TopupRecordActivity::class.java))
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false // 设置无下划线
                }
            }
            // The text must contain this phrase, because indexOf would return -1 and setSpan would
            // then get an invalid range. Here the first match starts at 8, so the span covers 8 to
            // 12.
            val start = ssb.toString().indexOf("充值记录")
            val end = start + "充值记录".length
            ssb.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(
                ForegroundColorSpan(Color.parseColor("#DE3F26")),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView does not send touches to the ClickableSpan,
            // so the record link would not open.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = ssb
            // 去除点击后的背景高亮
            it.highlightColor = Color.TRANSPARENT
        }
        // 面额列表
        findViewById<RecyclerView>(R.id.recycler_top_up).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler_top_up).adapter = adapter

        // 手机号输入框输入监听
        findViewById<EditText>(R.id.et_top_up_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                phoneNumber = s.toString()
                // Any length other than 11 turns the button off silently, with no toast. Partial
                // input while typing therefore stays quiet.
                if (!phoneNumber.isNotEmpty() || phoneNumber.length != 11) {
                    findViewById<TextView>(R.id.tv_top_up_confirm).isEnabled = false
                    return
                }
                // The number must be 1, then a digit from 3 to 9, then nine digits. For example,
                // 13000000000 passes, but 12000000000 fails on its second digit.
                val pattern = "^1[3-9][\\d]{9}$"
                if (Pattern.compile(pattern).matcher(s.toString()).matches()) {
                    findViewById<TextView>(R.id.tv_top_up_confirm).isEnabled = true
                } else {
                    findViewById<TextView>(R.id.tv_top_up_confirm).isEnabled = false
                    // The toast appears only for 11-character input that fails the pattern, and it
                    // shows again on every edit that keeps such input.
                    showToast("请输入正确的手机号")
                }
            }
        })

        // 查询话费充值面额
        runInLifecycle(this, TopupDenominationTask(this))
    }
}
