/*
 * Base activity that owns a lazily created loading dialog, a list of coroutine jobs, a lazily
 * wrapped ImmersionBar and soft-keyboard helpers. Subclasses add their jobs to pendingJobs.
 * onDestroy dismisses the dialog and cancels and clears those jobs before calling super, so work
 * tied to the screen stops when it closes.
 */
package app.base

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.article.ImmersionBarWrapper
import app.imagepick.LoadingDialogImpl
import com.tallalia.lego.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Job
import androidx.appcompat.app.AppCompatActivity

/**
* 这里只放置界面的共有属性和部分界面通用控件的生命周期管理
*/
open class BaseActivity : AppCompatActivity() {

    /**
     * 等待框
     */
    val progressDialog: LoadingDialog by lazy { LoadingDialogImpl(this, R.style.Theme_ProgressDialog) }

    /**
     * 耗时的异步任务，当界面关闭时，则清空任务，一般应用于界面关闭时任务也要关闭的场合
     * 用法：获取到Job后，放入列表中，界面关闭会取消掉相关任务
     */
    val pendingJobs: ArrayList<Job> = arrayListOf()

    @JvmOverloads
    fun showLoading(msg: String = "加载中...", cancelable: Boolean = false) {
        // When the dialog is not cancelable, a DialogCancelListener bound to this activity is set;
        // when it is cancelable, the listener is cleared.
        progressDialog.setOnCancelListener(if (!cancelable) DialogCancelListener(this) else null)
        progressDialog.setCanceledOnTouchOutside(cancelable)
        progressDialog.setCancelable(cancelable)
        progressDialog.setMessage(msg)
        // The message and flags are still updated on an already visible dialog; show is skipped
        // when the dialog is already showing or the activity is finishing.
        if (!progressDialog.isShowing && !isFinishing) {
            progressDialog.show()
        }
    }

    fun dismissLoading() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * 打开软键盘
     */
    fun openKeyboard(v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        v.requestFocus()
        imm.showSoftInput(v, 0)
    }

    val immersionBar: ImmersionBarWrapper by lazy {
        ImmersionBarWrapper(ImmersionBar.with(this))
    }

    override fun onDestroy() {
        dismissLoading()
        // Any exception from cancelling or clearing is swallowed, so super.onDestroy still runs.
        try {
            for (job in pendingJobs) {
                job.cancel()
            }
            pendingJobs.clear()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    fun showKeyboard() {
        // Does nothing when no view has focus, unlike openKeyboard, which requests focus on the
        // given view first.
        currentFocus?.also {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                showSoftInput(it, 0)
            }
        }
    }
}
