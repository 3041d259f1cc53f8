/*
 * Shows a bottom-aligned confirm dialog and lets a coroutine suspend until the user answers.
 * showConfirm fills the four text fields, stores a cancellable continuation on the fragment and
 * shows it under the tag "ConfirmDialog". onViewCreated then copies those fields into the views
 * and wires the two buttons. A click resumes the continuation through ConfirmDialogClickListener,
 * and attachAndShow then clears it. The text fields must be set before the view is created,
 * because onViewCreated reads them only at that moment.
 */
package app.imagepick;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.base.BaseDialogFragment;
import com.tallalia.lego.R;

// 公共的确定取消对话框
public final class ConfirmDialog extends BaseDialogFragment {

    /**
     * Its constructor ignores the argument, and showConfirm is static, taking the companion only
     * as a parameter.
     */
    public static final ConfirmDialogCompanion Companion = new ConfirmDialogCompanion(null);
    public AppCompatButton cancelButton;
    /**
     * Set by showConfirm. The click listener hands it Boolean.FALSE for cancel and Boolean.TRUE
     * for sure, and attachAndShow clears it.
     */
    public kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation;
    public AppCompatTextView messageView;
    public AppCompatButton sureButton;
    public AppCompatTextView titleView;
    /**
     * These are the defaults until showConfirm overwrites all four, which it does before show;
     * onViewCreated reads whatever is set when the view is created.
     */
    public CharSequence title = "提示";
    public CharSequence message = "";
    public CharSequence cancelText = "取消";
    public CharSequence sureText = "确定";

    // 弹窗铺满、底部显示、点击外部可关闭
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each step reads getDialog() again and silently skips when the dialog or its window is null. The
        // window fills the screen in both directions.
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if(window != null){
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

        Dialog dialog2 = getDialog();
        if(dialog2 != null){
            Window window = dialog2.getWindow();
            if(window != null){
                window.setGravity(Gravity.BOTTOM);
            }
        }

        Dialog dialog3 = getDialog();
        if(dialog3 != null){
            dialog3.setCanceledOnTouchOutside(true);
        }
    }

    // 若等待结果的协程尚未完成则取消，并清空引用
    @Override
    public void attachAndShow() {
        super.attachAndShow();
        kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation = this.continuation;
        // Only an unfinished continuation goes to the helper. The field is cleared either way, so
        // a repeated attachAndShow call does nothing more here.
        if(continuation != null && !continuation.isCompleted()){
            kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation2 = this.continuation;
            if(continuation2 != null){
                // Cancelling with a null cause makes the suspended showConfirm caller end with a
                // CancellationException instead of a Boolean.
                continuation2.cancel(null);
            }
        }
        this.continuation = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument, false, only takes layout parameters from container; the fragment
        // attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_confirm, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void releaseViews() {
    }

    // 绑定控件，设置文字与点击事件
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // findViewById returns null when the layout lacks an id, and every later step checks for
        // null, so a missing view is skipped rather than failing.
        this.cancelButton = view.findViewById(R.id.cancelBt);
        this.sureButton = view.findViewById(R.id.sureBt);
        this.titleView = view.findViewById(R.id.titleTv);
        this.messageView = view.findViewById(R.id.message);
        AppCompatTextView appCompatTextView = this.titleView;
        if(appCompatTextView != null){
            appCompatTextView.setText(title);
        }
        AppCompatTextView appCompatTextView2 = this.messageView;
        if(appCompatTextView2 != null){
            appCompatTextView2.setText(message);
        }
        Button button = this.sureButton;
        if(button != null){
            button.setText(sureText);
        }
        Button button2 = this.cancelButton;
        if(button2 != null){
            button2.setText(cancelText);
        }
        Button button3 = this.cancelButton;
        if(button3 != null){
            // The index alone chooses the answer: 0 resumes the continuation with FALSE and 1 with
            // TRUE.
            button3.setOnClickListener(new ConfirmDialogClickListener(0, this));
        }
        Button button4 = this.sureButton;
        if(button4 != null){
            button4.setOnClickListener(new ConfirmDialogClickListener(1, this));
        }
    }

    // ConfirmDialog的伴生对象
    public static final class ConfirmDialogCompanion {
        public ConfirmDialogCompanion(Object marker) {
        }

        /**
         * Bit 2 of mask replaces title with the default. Bits 8 and 16 pick the default cancel and
         * sure texts. When a bit is clear, the passed text is stored as given. message
         * is always used as given.
         */
        public static Object showConfirm(ConfirmDialogCompanion companion, androidx.fragment.app.FragmentManager fragmentManager, CharSequence title, CharSequence message, CharSequence cancelText, CharSequence sureText, kotlin.coroutines.Continuation<? super Boolean> continuation, int mask) {

            // For example, mask 10 (2 and 8 set) gives title "提示" and cancel text "取消", and keeps
            // the passed sureText.
            if((mask & 2) != 0){
                title = "提示";
            }
            CharSequence title2 = title;
            // 取消、确定文字在对应标志位设置时取默认值，否则取传入的文字
            CharSequence cancelText2 = (mask & 8) != 0 ? "取消" : cancelText;
            CharSequence sureText2 = (mask & 16) != 0 ? "确定" : sureText;

            Fragment fragment;
            // Wraps the caller's continuation, intercepted so the resume runs on the caller's
            // dispatcher; initCancellability ties the wait to the caller's job, so cancelling the
            // caller cancels the wait.
            kotlinx.coroutines.CancellableContinuationImpl<Boolean> cancellableContinuationImpl = new kotlinx.coroutines.CancellableContinuationImpl<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
            cancellableContinuationImpl.initCancellability();
            // A fragment already registered under this tag is reused, so this call overwrites its
            // texts and any continuation stored on it.
            Fragment fragment2 = fragmentManager.findFragmentByTag("ConfirmDialog");
            if(fragment2 == null){
                fragment = new ConfirmDialog();
            } else {
                fragment = fragment2;
            }
            // If the tag belongs to a fragment of another type, nothing is set or shown.
            if(!(fragment instanceof ConfirmDialog)){
                fragment = null;
            }
            ConfirmDialog dialogFragment = (ConfirmDialog) fragment;
            if(dialogFragment != null){
                dialogFragment.title = title2;
                dialogFragment.message = message;
                dialogFragment.cancelText = cancelText2;
                dialogFragment.sureText = sureText2;
                // Stored on the fragment so the click listener and attachAndShow can reach it.
                dialogFragment.continuation = cancellableContinuationImpl;
                dialogFragment.show(fragmentManager, "ConfirmDialog");
            }
            // Returns the suspension marker while no answer has arrived, or the Boolean directly
            // if the continuation has already been resumed.
            return cancellableContinuationImpl.getResult();
        }
    }
}
