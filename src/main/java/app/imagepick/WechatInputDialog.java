/*
 * Collects a WeChat number in a centred, full-screen dialog and returns it to a suspended caller
 * through resultSink. The caller sets wechatNo, mode and resultSink before the view exists.
 * onViewCreated prefills the input, picks the title and keeps wechatNo in step with each edit.
 * onClick passes either the text or an empty string, clears resultSink and dismisses, and dismiss
 * cancels a sink that never got a result.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.AppExtensionsKt;
import app.base.BaseDialogFragment;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog for entering a WeChat number. It passes the entered text to resultSink on confirm, or ""
 * on close.
 */
public final class WechatInputDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Filled in onViewCreated and null before it, which is why each use checks for null.
     */
    public TextView titleView;
    public TextView confirmView;
    public ImageView closeView;
    public EditText wechatInput;

    /**
     * Whatever is set before the view is created is prefilled into the input. After that, every
     * edit overwrites it.
     */
    public String wechatNo = "";
    /**
     * "0" selects the fill-in title. Any other value, including the default "", selects the modify
     * title.
     */
    public String mode = "";

    /**
     * Set to null as soon as a result is passed, so a second confirm or close passes nothing.
     */
    public CancellableContinuation<? super String> resultSink;

    /**
     * Each window step re-reads getDialog() and is skipped when it is null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 铺满屏幕并居中
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();//得到Dialog窗口
            if (null != window) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        // Centre gravity keeps the content in the middle of the window sized just above.
        Dialog dialog1 = getDialog();
        if (null != dialog1) {
            Window window = dialog1.getWindow();//得到Dialog窗口
            if (null != window) {
                window.setGravity(Gravity.CENTER);
            }
        }
        Dialog dialog2 = getDialog();
        if (null != dialog2) {
            dialog2.setCanceledOnTouchOutside(true);
        }
        Dialog dialog3 = getDialog();
        if (null != dialog3) {//点击back键不取消...
            // Order matters. This runs after setCanceledOnTouchOutside(true), and Dialog cancels
            // on an outside touch only while cancelable, so this false applies to outside touches
            // as well as back.
            dialog3.setCancelable(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 结果未返回时取消等待
        CancellableContinuation<? super String> sink = this.resultSink;
        // Runs only while a sink is still set and isCompleted() is false. onClick clears resultSink before
        // calling dismiss(), so a sink that already got a result never reaches this branch.
        if (sink != null && !sink.isCompleted()) {
            CancellableContinuation<? super String> sink2 = this.resultSink;
            if (sink2 != null) {
                // A null cause cancels the waiting caller with a CancellationException rather than
                // giving it a string.
                sink2.cancel(null);
            }
        }
        // Cleared in every case, so a later click or dismiss() finds no sink.
        this.resultSink = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws at once if inflater is null, before any inflation.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int id = com.tallalia.lego.R.layout.dialog_reset_wechat;
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(id, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedBundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // findViewById returns null for an id missing from dialog_reset_wechat, and the null
        // checks below then skip that view.
        this.titleView = (TextView) view.findViewById(com.tallalia.lego.R.id.tv_title);
        this.confirmView = (TextView) view.findViewById(com.tallalia.lego.R.id.tv_confirm);
        this.closeView = (ImageView) view.findViewById(com.tallalia.lego.R.id.iv_close);
        this.wechatInput = (EditText) view.findViewById(com.tallalia.lego.R.id.et_wechat);
        EditText editText = this.wechatInput;
        if (editText != null) {
            // The prefill runs before the TextWatcher is added below. It therefore does not
            // trigger afterTextChanged and leaves the confirm button's enabled state as the layout
            // set it.
            editText.setText(wechatNo);
        }

        String mode = this.mode;
        // areEqual compares by value and accepts null, so a null mode also gets the modify title.
        if (Intrinsics.areEqual(mode, "0")) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText("填写微信号");
            }
        } else {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText("修改微信号");
            }
        }

        EditText editText2 = this.wechatInput;
        if (editText2 != null) {
            // Only afterTextChanged does work. The other two callbacks just check their argument,
            // throwing if it is null.
            editText2.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                public void afterTextChanged(Editable s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    // Confirm reads this field, so it always sees the latest text rather than the
                    // prefill.
                    wechatNo = s.toString();
                    TextView textView = confirmView;
                    if (textView != null) {
                        // The enabled state changes only after the first edit. Until then it is
                        // whatever the layout sets.
                        textView.setEnabled(wechatNo.length() > 0);
                    }
                }
            });
        }

        // Confirm and close share this fragment as listener and are told apart in onClick by id.
        TextView textView2 = this.confirmView;
        if (textView2 != null) {
            textView2.setOnClickListener(this);
        }
        ImageView imageView = this.closeView;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view maps to a null id, so the branches below treat it like an unknown view.
        Integer id;
        if (v != null) {
            id = v.getId();
        } else {
            id = null;
        }

        // A null view, or any view other than confirm and close, returns without touching
        // resultSink.
        if (id == null || id.intValue() != com.tallalia.lego.R.id.tv_confirm) {
            if (id == null || id.intValue() != com.tallalia.lego.R.id.iv_close) {
                return;
            }
            // Close path: a null sink is skipped, but the dialog is still cleared and dismissed
            // below.
            Continuation<? super String> sink = this.resultSink;
            if (sink != null) {
                // Closing passes an empty string instead of cancelling, so the receiver sees ""
                // for a close.
                String result = "";
                sink.resumeWith(result);
            }
        } else {
            // Still needed because the confirm button may be enabled with an empty prefill before
            // any edit.
            if (this.wechatNo.length() == 0) {
                // The toast leaves the dialog open and resultSink set, so the user can type and
                // confirm again.
                AppExtensionsKt.toast(this, "微信号不能为空");
                return;
            }

            Continuation<? super String> sink = this.resultSink;
            if (sink != null) {
                String result = this.wechatNo;
                // Passes the text exactly as entered, with no trimming.
                sink.resumeWith(result);
            }
        }

        // Cleared before dismiss() so dismiss() does not cancel a sink that already got its result.
        this.resultSink = null;
        this.dismiss();
    }

    @Override
    public void releaseViews() {
    }
}
