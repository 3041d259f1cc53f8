/*
 * Shows the agreement text with working links and turns the user's agree or disagree tap into a
 * Boolean for a suspended caller. The caller sets callback before showing; answer resumes it,
 * clears it and dismisses.
 */
package app.imagepick

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseDialogFragment
import com.tallalia.lego.R
import com.tallalia.lego.login.LoginActivity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The agreement dialog of the login page: resumes callback with true on agree, false on disagree.
 */
class ProtocolDialog : BaseDialogFragment() {
    var callback: CancellableContinuation<Boolean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_protocol, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_protocol_content).apply {
            // The cast requires the host activity to be an AppCompatActivity, and requireActivity
            // throws if the fragment is not attached.
            text = LoginActivity.agreementText(requireActivity() as AppCompatActivity)
            // LinkMovementMethod makes clickable spans in the text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<View>(R.id.tv_agree).setOnClickListener { answer(true) }
        view.findViewById<View>(R.id.tv_disagree).setOnClickListener { answer(false) }
    }

    private fun answer(agreed: Boolean) {
        // Resumes only while the callback is active, so one that is already cancelled or completed
        // is skipped. A second tap finds null and only dismisses again.
        callback?.takeIf { it.isActive }?.resume(agreed)
        callback = null
        dismiss()
    }
}
