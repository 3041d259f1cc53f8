/*
 * Drives a withdrawal screen where the user types an amount, picks a payout account and confirms a
 * withdrawal from their balance. The amount field and the view model's amountInput feed each other
 * both ways. Each side writes only when the parsed value differs, so an edit does not bounce back
 * and forth. The account row, balance text and confirm button's enabled state all follow LiveData
 * in TransferViewModel. WithdrawLoadTask runs on every resume and after a confirmed withdrawal,
 * and a private startActivity helper turns key-value pairs into intent extras for the screens
 * opened from here.
 */
package com.tallalia.lego.mine.withdraw

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.api.formatDecimal
import app.api.runInLifecycle
import app.api.takeLast
import app.api.toEditable
import app.article.DecimalInputFilter
import app.article.PayShareHelper
import app.base.TitleBarActivity
import app.binding.ActivityWithdrawBinding
import app.mine.bind.WithdrawLoadTask
import app.mine.withdraw.selectAccount
import app.mine.withdraw.showConfirm
import app.mine.withdraw.model.WithdrawSummary
import app.mine.withdraw.model.TransferViewModel
import app.mine.pay.adapter.Account
import app.mine.withdraw.adapter.WithdrawConfirmDialog
import com.tallalia.lego.R
import java.io.Serializable

class WithdrawActivity : TitleBarActivity<ActivityWithdrawBinding>() {

    companion object {
        const val ZERO_CODE = 0
    }

    /**
     * Fetched through ViewModelProvider on first use, so the same TransferViewModel instance is
     * kept across configuration changes of this activity.
     */
    val viewModel: TransferViewModel by lazy {
        ViewModelProvider(this).get(TransferViewModel::class.java)
    }

    override fun createBinding(): ActivityWithdrawBinding {
        // The screen's layout is inflated into the title bar's appContent container and attached
        // to it at once.
        return ActivityWithdrawBinding.inflate(layoutInflater, appContent, true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化标题栏

        tvTitle.text = "提现"

        // The right title action starts hidden, though its click is wired to open
        // WithdrawRecordActivity with type 1.
        tvRight.visibility = View.GONE
        tvRight.text = "提现明细"

        tvRight.setOnClickListener {

            this.startActivity<WithdrawRecordActivity>(
                "type" to 1
            )

        }
        val filter = DecimalInputFilter(9, 2)
        binding.et.filters = arrayOf(filter)

        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Blank or unparsable text counts as 0.0, so clearing the field sets amountInput to
            // 0.0. Skipping equal values keeps the amountInput observer, which writes back into
            // this field, from looping.
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString().toDoubleOrNull() ?: 0.0
                val current = viewModel.amountInput.value ?: 0.0
                if (input != current) {
                    viewModel.amountInput.value = input
                }
            }
        })


        binding.newAccount.setOnClickListener {
            this.startActivity<AccountActivity>()
        }
        binding.moreAccount.setOnClickListener {
            runInLifecycle {
                // Lists only the accounts that are filled in, in the order ali (type 2), wx (type
                // 1), bank (type 3). idx is the position of the currently selected type, or -1 if
                // none matches. Without accountInfo the list is empty and idx is -1.
                val (list, idx) = viewModel.accountInfo?.run account@{
                    val list = arrayListOf<Account>()
                    if (!aliAccount.isNullOrBlank()) {
                        list.add(Account(2, aliName.orEmpty(), "", "", 12))
                    }
                    if (!wxAccount.isNullOrBlank()) {
                        list.add(Account(1, wxName.orEmpty(), "", "", 12))
                    }
                    if (!bankNo.isNullOrBlank()) {
                        // A bank entry is labelled with bankName followed by the part of bankNo
                        // returned by takeLast, wrapped as "(**...)".
                        list.add(Account(3, bankName + "(**" + bankNo.takeLast() + ")", "", "", 12))
                    }
                    var idx = -1
                    list.forEachIndexed { i, it ->
                        if (viewModel.selectedPayMethod.value?.type == it.type) {
                            idx = i
                        }
                    }
                    list to idx
                } ?: (emptyList<Account>() to -1)

                // The returned account replaces selectedPayMethod, and its observer then redraws
                // the account row.
                val picked = selectAccount(supportFragmentManager, list, idx)
                viewModel.selectedPayMethod.value = picked
            }
        }

        binding.confirmBt.setOnClickListener {
            runInLifecycle {
                // A missing profile or a null hasTradePwd counts as having no trade password,
                // which leads to the prompt to set one.
                if (PayShareHelper.mineLiveData.value?.hasTradePwd == true) {
                    val summary = WithdrawSummary().run {
                        val balance = viewModel.balance.value ?: 0.0
                        val input = viewModel.amountInput.value ?: 0.0
                        val rate = viewModel.feeRate
                        val fee = input.times(rate)
                        // The fee is charged on top of the amount. If amount plus fee exceeds the
                        // balance, the fee is taken out of the balance instead, e.g. balance 100,
                        // input 100, rate 0.01 gives fee 1 and withdrawAmount 99.
                        withdrawAmount = if (input + fee > balance) balance - fee else input
                        feeRate = rate
                        serviceFee = fee
                        this
                    }
                    // Only when the dialog returns true is the data reloaded and the field
                    // cleared. Clearing the field resets amountInput to 0.0 through the text
                    // watcher.
                    if (WithdrawConfirmDialog.show(
                            supportFragmentManager,
                            summary, viewModel.selectedPayMethod.value!!, false
                        )
                    ) {
                        runInLifecycle { WithdrawLoadTask(this@WithdrawActivity).run() }
                        binding.et.text?.clear()
                    }
                } else {
                    if (showConfirm(supportFragmentManager, "提示", "您尚未设置交易密码，请先设置？")) {
                        this@WithdrawActivity.startActivity<TradePwdVerifyActivity>("type" to 2)
                    }
                }
            }
        }

        binding.withdrawAll.setOnClickListener {
            // The amountInput observer then copies the balance into the text field.
            viewModel.amountInput.value = viewModel.balance.value
        }
        viewModel.amountInput.observe(this) { it ->
            // Only rewrite the input field when its current text differs from the amount
            val input = binding.et.text.toString().toDoubleOrNull() ?: 0.0
            // For example, amountInput 12.5 while the field reads "12.50" parses to 12.5, so the
            // text and cursor are left alone.
            if (it != null && input == it) return@observe
            // Zero is shown as an empty field rather than a formatted number, matching how a
            // cleared field reads as 0.0.
            val text = if (it != null && it == 0.0) "" else it.formatDecimal()
            val editable = text.toEditable()
            binding.et.setText(editable)
            binding.et.setSelection(editable.length)
        }

        viewModel.balance.observe(this) {
            binding.balanceTv.text = "余额 ￥" + it.formatDecimal()
        }

        viewModel.selectedPayMethod.observe(this) {
            it?.let {
                // Types 2, 1 and 3 pick the account icon. Type -1 swaps the row for the
                // add-account button. Any other type leaves the views unchanged.
                val resId = when (it.type) {
                    2 -> {
                        R.mipmap.ali_pay
                    }

                    1 -> {
                        R.mipmap.wechat_pay
                    }

                    3 -> {
                        R.mipmap.bank_pay
                    }

                    -1 -> {
                        binding.moreAccount.visibility = View.GONE
                        binding.newAccount.visibility = View.VISIBLE
                        return@observe
                    }
                    else -> return@observe
                }
                binding.moreAccount.visibility = View.VISIBLE
                binding.newAccount.visibility = View.GONE
                binding.moreAccount.text = it.name
                binding.moreAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getDrawable(resId),
                    null, getDrawable(R.mipmap.grey_down_icon), null
                )
            }
        }


        // canSubmit holds a LiveData in its value, and that LiveData is observed to enable or
        // disable the confirm button.
        viewModel.canSubmit.value.observe(this) {
            binding.confirmBt.isEnabled = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the load again each time the screen comes back to the front, including on return
        // from the screens opened here.
        runInLifecycle { WithdrawLoadTask(this).run() }
    }
}

// Starts activity T, putting each pair into the intent's extras by the value's type
private inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any?>) {
    // The varargs are copied into a list before being walked one pair at a time.
    val list = ArrayList<Pair<String, Any?>>()
    list.addAll(params)
    val intent = Intent(this, T::class.java)
    for ((name, value) in list) {
        // Branch order decides the putExtra overload. String is tested before CharSequence, and
        // Parcelable before the Serializable branch. Array and ArrayList values go in as
        // Serializable. A null value, or any type not listed, is skipped with no extra added.
        when (value) {
            is Int -> intent.putExtra(name, value)
            is Byte -> intent.putExtra(name, value)
            is Char -> intent.putExtra(name, value)
            is Short -> intent.putExtra(name, value)
            is Boolean -> intent.putExtra(name, value)
            is Long -> intent.putExtra(name, value)
            is Float -> intent.putExtra(name, value)
            is Double -> intent.putExtra(name, value)
            is String -> intent.putExtra(name, value)
            is CharSequence -> intent.putExtra(name, value)
            is Parcelable -> intent.putExtra(name, value)
            is Array<*>, is ArrayList<*>, is Serializable -> intent.putExtra(name, value as Serializable)
            is BooleanArray -> intent.putExtra(name, value)
            is ByteArray -> intent.putExtra(name, value)
            is ShortArray -> intent.putExtra(name, value)
            is CharArray -> intent.putExtra(name, value)
            is IntArray -> intent.putExtra(name, value)
            is LongArray -> intent.putExtra(name, value)
            is FloatArray -> intent.putExtra(name, value)
            is DoubleArray -> intent.putExtra(name, value)
            is Bundle -> intent.putExtra(name, value)
            is Intent -> intent.putExtra(name, value as Parcelable)
            else -> continue
        }
    }
    startActivity(intent)
}
