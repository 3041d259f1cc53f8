/*
 * Shows a bottom, full-screen confirmation dialog for a withdrawal and lets a coroutine wait on
 * it. The companion show suspends, copies the amount, fee, rate, account and password flag into
 * the dialog, stores the continuation and shows the fragment; onViewCreated then renders those
 * values. The close button and any cancel resume the continuation with false and then clear it.
 * Six characters typed into a hidden edit text, mirrored as asterisks in a row of password boxes,
 * start a WithdrawRequest in the host activity's lifecycle.
 */
package app.mine.withdraw.adapter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import app.api.formatDecimal
import app.api.runInLifecycle
import app.base.BaseActivity
import app.base.BaseDialogFragment
import app.article.SpanBuilder
import app.mine.withdraw.model.WithdrawSummary
import app.mine.pay.adapter.Account
import app.mine.pay.adapter.WithdrawRequest
import com.tallalia.lego.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class WithdrawConfirmDialog : BaseDialogFragment() {
    private var closeButton: AppCompatImageButton? = null
    private var amountView: AppCompatTextView? = null
    private var feeView: AppCompatTextView? = null
    private var rateView: AppCompatTextView? = null
    private var fakeEdit: AppCompatEditText? = null

    private val pwdViews = ArrayList<AppCompatTextView>()

    var amount = 0.0
    private var fee = 0.0
    private var rate: Double = 0.0
    var needPassword = false
    var account: Account? = null

    /**
     * Set by show before the fragment is shown. It is nulled after each resume in this class,
     * because resuming a continuation a second time throws.
     */
    var continuation: CancellableContinuation<Boolean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.inner)

        closeButton = view.findViewById(R.id.closeBt)
        amountView = view.findViewById(R.id.amountTv)
        feeView = view.findViewById(R.id.feeTv)
        rateView = view.findViewById(R.id.rateTv)
        fakeEdit = view.findViewById(R.id.fakeEt)

        amountView?.let {
            val builder = SpanBuilder()
            SpanBuilder.append(builder, "¥", Color.BLACK, 24, false, false, 0)
            SpanBuilder.append(builder, amount.formatDecimal(), Color.BLACK, 40, false, true, 0)
            it.text = builder.builder
        }
        feeView?.text = StringBuilder().append("服务费：¥").append(fee.formatDecimal()).toString()
        // The rate is multiplied by 100 before formatting, so a rate of 0.006 is shown as 0.6
        // followed by '%'.
        rateView?.text = StringBuilder().append("费率：").append((rate * 100).formatDecimal()).append('%').toString()
        closeButton?.setOnClickListener {
            // attachAndShow below clears the field right after this resume, so a later onCancel
            // finds null and does not resume again.
            continuation?.resume(false)
            attachAndShow()
        }

        // the password boxes only mirror what is typed into the hidden edit text
        pwdViews.clear()
        val fakePwd = view.findViewById<LinearLayoutCompat>(R.id.fakePwd)
        // Every AppCompatTextView child of the row becomes a password box, in child order; other
        // children are skipped.
        val children = (0 until fakePwd.childCount).map { fakePwd.getChildAt(it) }
        for (child in children) {
            (child as? AppCompatTextView)?.let {
                it.text = ""
                pwdViews.add(it)
            }
        }
        fakePwd.setOnClickListener {
            showKeyboard()
        }
        fakeEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val typed = s.toString()
                // Typing 123 fills the first three boxes with '*' and blanks the rest, so deleting
                // a character also clears its box.
                pwdViews.forEachIndexed { index, textView ->
                    textView.text = if (index < typed.length) {
                        "*"
                    } else {
                        ""
                    }
                }

                // Only a length of exactly six submits. Focus is cleared and the keyboard hidden
                // before the request starts.
                if (typed.length == 6) {
                    val manager =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    fakeEdit!!.clearFocus()
                    manager.hideSoftInputFromWindow(fakeEdit!!.windowToken, 0)
                    val password = fakeEdit?.text.toString()
                    val host = requireActivity() as? BaseActivity
                    // When the activity is not a BaseActivity, nothing is submitted.
                    if (host != null) {
                        host.runInLifecycle {
                            WithdrawRequest(host, this@WithdrawConfirmDialog, password).withdraw()
                        }
                    }
                }
            }
        })
    }

    override fun attachAndShow() {
        super.attachAndShow()
        // On a continuation that was already resumed, cancel returns false and has no effect. On a
        // pending one, it cancels the suspended show call.
        continuation?.let { if (!it.isCancelled) it.cancel() }
        continuation = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_withdraw_confirm, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun releaseViews() {
    }

    override fun onStart() {
        super.onStart()
        // Posting defers the focus and keyboard request until the view is attached, since
        // showSoftInput needs a focused view in a window.
        fakeEdit?.post {
            fakeEdit?.requestFocus()
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        val manager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        fakeEdit!!.requestFocus()
        manager.showSoftInput(fakeEdit!!, 0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window fills the screen with its content at the bottom, and a touch outside the
        // dialog cancels it, which leads to onCancel.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A touch outside or back answers false, as the close button does.
        continuation?.resume(false)
        continuation = null
    }

    companion object {
        suspend fun show(
            fm: FragmentManager, summary: WithdrawSummary, account: Account, needPassword: Boolean
        ): Boolean = suspendCancellableCoroutine { cont ->
            val dialog = fm.findFragmentByTag("WithdrawConfirmDialog") ?: WithdrawConfirmDialog()
            if (dialog is WithdrawConfirmDialog) {
                dialog.amount = summary.withdrawAmount
                dialog.fee = summary.serviceFee
                dialog.rate = summary.feeRate
                dialog.account = account
                dialog.needPassword = needPassword
                dialog.continuation = cont
                dialog.showFragment(fm, "WithdrawConfirmDialog")
            }
        }
    }
}
