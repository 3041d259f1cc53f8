/*
 * Turns two Java dialog helpers into suspend functions by handing each the coroutine's
 * continuation, which the dialog resumes with its result. With
 * suspendCoroutineUninterceptedOrReturn, the helper's return value decides whether the call
 * suspends or returns at once.
 */
package app.mine.withdraw

import androidx.fragment.app.FragmentManager
import app.imagepick.ConfirmDialog
import app.mine.pay.adapter.Account
import app.mine.pay.adapter.AccountSelectDialog
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Kotlin suspend forms of the Java dialogs that take the continuation themselves.
 */
suspend fun selectAccount(fm: FragmentManager, accounts: List<Account>, selectedIndex: Int): Account =
    suspendCoroutineUninterceptedOrReturn { AccountSelectDialog.selectAccount(fm, accounts, selectedIndex, it) }

suspend fun showConfirm(fm: FragmentManager, title: CharSequence, message: CharSequence): Boolean =
    suspendCoroutineUninterceptedOrReturn {
        // Mask 24: the default cancel and sure texts.
        ConfirmDialog.ConfirmDialogCompanion.showConfirm(ConfirmDialog.Companion, fm, title, message, null, null, it, 24)
    }
