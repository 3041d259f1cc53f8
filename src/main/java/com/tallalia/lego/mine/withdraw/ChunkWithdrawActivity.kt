/*
 * Drives a withdrawal screen: the user enters an amount, picks a payout account and confirms
 * before a withdrawal summary is shown. The edit text and vm.amountInput feed each other both
 * ways, and each side writes only when the value differs, which stops the loop. Account choice
 * lives in vm.selectedPayMethod, and its observer switches between the account selector and the
 * add-account button. Confirming needs a trade password flag from PayShareHelper.mineLiveData,
 * otherwise the user is offered TradePwdVerifyActivity. ChunkWithdrawLoader runs on every resume
 * and again after a confirmed withdrawal.
 */
package com.tallalia.lego.mine.withdraw

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.TitleBarActivity
import app.binding.ActivityWithdrawBinding
import app.api.formatDecimal
import app.api.runInLifecycle
import app.api.takeLast
import app.api.toEditable
import app.mine.bind.ChunkWithdrawLoader
import app.mine.pay.adapter.Account
import app.mine.withdraw.selectAccount
import app.mine.withdraw.showConfirm
import app.mine.withdraw.adapter.WithdrawConfirmDialog
import app.mine.withdraw.model.WithdrawSummary
import app.mine.withdraw.model.WithdrawViewModel
import app.article.DecimalInputFilter
import app.article.PayShareHelper
import com.tallalia.lego.R

class ChunkWithdrawActivity : TitleBarActivity<ActivityWithdrawBinding>() {
    /**
     * Fetched lazily through ViewModelProvider with this activity as owner, so the same
     * WithdrawViewModel instance outlives configuration changes.
     */
    val vm by lazy { ViewModelProvider(this)[WithdrawViewModel::class.java] }

    override fun createBinding() = ActivityWithdrawBinding.inflate(layoutInflater, appContent, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "创客优选提现"
        binding.et.filters = arrayOf(DecimalInputFilter(9, 2))
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val amount = s.toString().toDoubleOrNull() ?: 0.0
                // Only pushes a changed value, so the observer's setText on vm.amountInput does not
                // echo back here endlessly. Empty or unparsable text counts as 0.0.
                if (amount != vm.amountInput.value ?: 0.0) {
                    vm.amountInput.value = amount
                }
            }
        })
        binding.newAccount.setOnClickListener {
            startActivity(Intent(this, AccountActivity::class.java))
        }
        // Only non-blank accounts are offered, in the order ali (type 2), wx (type 1), bank (type
        // 3). selectedIndex marks the entry whose type matches the current selection and stays -1
        // when nothing matches or accountInfo is null.
        binding.moreAccount.setOnClickListener {
            runInLifecycle {
                val accountInfo = vm.accountInfo
                val accounts = mutableListOf<Account>()
                var selectedIndex = -1
                if (accountInfo != null) {
                    if (!accountInfo.aliAccount.isNullOrBlank()) {
                        accounts.add(Account(2, accountInfo.aliName ?: "", "", "", 12))
                    }
                    if (!accountInfo.wxAccount.isNullOrBlank()) {
                        accounts.add(Account(1, accountInfo.wxName ?: "", "", "", 12))
                    }
                    if (!accountInfo.bankNo.isNullOrBlank()) {
                        // The bank label joins bankName with a shortened bankNo taken through
                        // takeLast.
                        accounts.add(
                            Account(
                                3,
                                "${accountInfo.bankName}(**${accountInfo.bankNo.takeLast()})", "", "", 12
                            )
                        )
                    }
                    accounts.forEachIndexed { index, it ->
                        if (vm.selectedPayMethod.value?.type == it.type) {
                            selectedIndex = index
                        }
                    }
                }
                // Whatever selectAccount returns replaces the selection and drives the observer
                // below.
                vm.selectedPayMethod.value =
                    selectAccount(supportFragmentManager, accounts, selectedIndex)
            }
        }
        binding.confirmBt.setOnClickListener {
            runInLifecycle {
                // Missing account data counts as having no trade password.
                val hasTradePwd = PayShareHelper.mineLiveData.value?.hasTradePwd ?: false
                if (hasTradePwd) {
                    showWithdrawDialog()
                } else {
                    val setNow = showConfirm(
                        supportFragmentManager,
                        "提示",
                        "您尚未设置交易密码，请先设置？",
                    )
                    if (setNow) {
                        val intent = Intent(this@ChunkWithdrawActivity, TradePwdVerifyActivity::class.java)
                        intent.putExtra("type", 2)
                        // Opened with type 2 in the extras and request code 222.
                        startActivityForResult(intent, 222)
                    }
                }
            }
        }
        binding.withdrawAll.setOnClickListener {
            // Only the view model changes here. The amountInput observer then writes the balance
            // into the edit text.
            vm.amountInput.value = vm.balance.value
        }
        // Writes to the field only when its parsed value differs, so typing is not disturbed.
        // Example: typing "5." parses to 5.0, which equals the stored 5.0, so the text and cursor
        // stay as typed. A value of 0.0 leaves the field empty, not showing "0".
        vm.amountInput.observe(this) { amount ->
            val inputAmount = binding.et.text.toString().toDoubleOrNull() ?: 0.0
            if (amount == null || inputAmount != amount) {
                val s = (if (amount == 0.0) "" else amount.formatDecimal()).toEditable()
                binding.et.apply {
                    setText(s)
                    setSelection(s.length)
                }
            }
        }
        vm.balance.observe(this) { balance ->
            binding.balanceTv.text = "余额 ￥${balance.formatDecimal()}"
        }
        // Types 1, 2 and 3 show the selector with that account's icon and name. -1 hides it and
        // shows the add-account button. A null or any other type leaves both views as they are.
        vm.selectedPayMethod.observe(this) { it ->
            when (it?.type) {
                1 -> {
                    binding.moreAccount.visibility = View.VISIBLE
                    binding.newAccount.visibility = View.GONE
                    binding.moreAccount.text = it?.name
                    binding.moreAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        getDrawable(R.mipmap.wechat_pay),
                        null,
                        getDrawable(R.mipmap.grey_down_icon),
                        null,
                    )
                }

                2 -> {
                    binding.moreAccount.visibility = View.VISIBLE
                    binding.newAccount.visibility = View.GONE
                    binding.moreAccount.text = it?.name
                    binding.moreAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        getDrawable(R.mipmap.ali_pay),
                        null,
                        getDrawable(R.mipmap.grey_down_icon),
                        null,
                    )
                }

                3 -> {
                    binding.moreAccount.visibility = View.VISIBLE
                    binding.newAccount.visibility = View.GONE
                    binding.moreAccount.text = it?.name
                    binding.moreAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        getDrawable(R.mipmap.bank_pay),
                        null,
                        getDrawable(R.mipmap.grey_down_icon),
                        null,
                    )
                }

                -1 -> {
                    binding.moreAccount.visibility = View.GONE
                    binding.newAccount.visibility = View.VISIBLE
                }

                else -> {

                }
            }
        }
        vm.canSubmit.value.observe(this) { enabled ->
            binding.confirmBt.isEnabled = enabled
        }
    }


    /**
     * Reads the current view model values, treating a missing balance or amount as 0.0. It
     * suspends until the dialog returns the user's answer.
     */
    private suspend fun showWithdrawDialog() {
        val summary = WithdrawSummary().apply {
            val balance = vm.balance.value ?: 0.0
            val amount = vm.amountInput.value ?: 0.0
            val feeRate = vm.feeRate
            // Fee is proportional to the amount. Example: amount 100, feeRate 0.01, balance 100
            // gives fee 1; 101 exceeds 100, so withdrawAmount becomes 99.
            val fee = amount * feeRate
            // When the balance cannot cover amount plus fee, the fee is taken from the balance
            withdrawAmount = if (amount + fee > balance) balance - fee else amount
            this.feeRate = feeRate
            serviceFee = fee
        }
        // Suspends until the user answers. The selected method is passed without a null fallback.
        val confirmed = WithdrawConfirmDialog.show(
            supportFragmentManager,
            summary,
            vm.selectedPayMethod.value!!,
            true
        )
        if (confirmed) {
            // Runs the loader again once the user has confirmed.
            runInLifecycle { ChunkWithdrawLoader(this).load() }
            // Clearing the text fires afterTextChanged, which resets vm.amountInput to 0.0.
            binding.et.text?.clear()
        }
    }

    /**
     * This also runs when the user returns from AccountActivity or TradePwdVerifyActivity, so the
     * loader runs after each of those screens closes.
     */
    override fun onResume() {
        super.onResume()
        runInLifecycle { ChunkWithdrawLoader(this).load() }
    }
}
