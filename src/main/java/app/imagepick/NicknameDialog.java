/*
 * Full-screen, centered dialog for editing a nickname, which hands its result to a suspended
 * caller through the continuation field. onViewCreated fills the input with initialNickname, then
 * copies every edit into nickname and enables the confirm button only while that text is
 * non-empty. Confirm resumes the continuation with the non-empty nickname, and close resumes it
 * with an empty string; both then clear it and dismiss. Any other dismissal finds the continuation
 * still pending and cancels it.
 */
package app.imagepick;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.api.AppExtensionsKt;

import com.tallalia.lego.R;

import kotlinx.coroutines.CancellableContinuation;

public final class NicknameDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView confirmButton;
    public ImageView closeIcon;
    public EditText nicknameInput;
    public String initialNickname;
    public String nickname;
    public CancellableContinuation<? super String> continuation;

    /**
     * setCancelable(false) runs last, so a back press does not close the dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
        }
        dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * A continuation that is still pending is cancelled, so the suspended caller ends with
     * cancellation rather than a value.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (this.continuation != null) {
            CancellableContinuation<? super String> continuation = this.continuation;
            if (continuation != null && !continuation.isCompleted()) {
                CancellableContinuation<? super String> current = this.continuation;
                if (current != null) {
                    current.cancel(null);
                }
            }
        }

        // Dropping the reference makes any later dismiss leave the continuation alone.
        this.continuation = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reset_nickname, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void releaseViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.confirmButton = view.findViewById(R.id.tv_confirm);
        this.closeIcon = view.findViewById(R.id.iv_close);
        this.nicknameInput = view.findViewById(R.id.et_nickname);
        EditText input = this.nicknameInput;
        if (input != null) {
            // The watcher is added after this setText, so the initial nickname does not reach
            // this.nickname through it; it is copied below, and confirm returns it unedited.
            input.setText(this.initialNickname);
            this.nickname = this.initialNickname;
        }

        input = this.nicknameInput;
        if (input != null) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including clearing the field, overwrites nickname, which onClick
                    // later returns.
                    NicknameDialog.this.nickname = s.toString();
                    TextView confirmButton = NicknameDialog.this.confirmButton;
                    if (confirmButton != null) {
                        // Example: deleting the last character gives length 0 and disables
                        // confirm, and typing one character enables it again.
                        confirmButton.setEnabled(NicknameDialog.this.nickname.length() > 0);
                    }
                }
            });
        }

        TextView confirmButton = this.confirmButton;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(this);
        }

        ImageView closeIcon = this.closeIcon;
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        Integer id;
        if (view != null) {
            id = view.getId();
        } else {
            id = null;
        }

        if (id != null && id == R.id.tv_confirm) {
            // Guards the case where initialNickname was empty and nothing was typed, because the
            // watcher sets the button state only after an edit.
            if (this.nickname.length() == 0) {
                AppExtensionsKt.toast(this, "昵称不能为空");
                return;
            }

            CancellableContinuation<? super String> continuation = this.continuation;
            if (continuation != null) {
                // The String is passed as the raw result object, which the coroutine reads as a
                // successful resume.
                continuation.resumeWith(this.nickname);
            }
        } else {
            if (id == null || id != R.id.iv_close) {
                return;
            }

            CancellableContinuation<? super String> continuation = this.continuation;
            if (continuation != null) {
                // An empty string marks closing without a new name, which differs from the
                // cancellation done by dismiss().
                continuation.resumeWith("");
            }
        }
        // Cleared before dismiss(), so after either button dismiss() finds no continuation and skips its own
        // block. Clicks on other views return before this point.
        this.continuation = null;
        this.dismiss();
    }

    /**
     * Both start empty, so an unset initialNickname gives an empty input, and confirm then shows
     * the empty-name toast.
     */
    public NicknameDialog() {
        this.initialNickname = "";
        this.nickname = "";
    }

}
