/*
 * Shows a full-width bottom payment sheet with a WeChat row and an Alipay row, and hands the
 * chosen type back through a suspended coroutine continuation. The caller sets payTitle, payAmount
 * and continuation before the view is built. onViewCreated copies the text into the views and
 * routes every tap to onClick. Row taps only change selectedPayType and the check icons, while
 * confirm or close resumes the continuation, clears it and dismisses. dismiss cancels a
 * continuation that is still pending, so the caller's suspension ends even when no button resumed
 * it.
 */
package app.imagepick;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalia.lego.R;

import app.base.BaseDialogFragment;

/**
 * Bottom sheet for choosing WeChat or Alipay. It resumes the caller with "weixin" or "alipay" on
 * confirm, or "" on close.
 */
public final class PayTypeDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * These view fields stay null until onViewCreated looks them up, which is why every use below
     * checks for null first.
     */
    public ImageView closeButton;
    public ImageView wechatCheck;
    public ImageView alipayCheck;
    public TextView confirmButton;
    public RelativeLayout wechatLayout;
    public RelativeLayout alipayLayout;
    public TextView titleText;
    public TextView amountText;
    /**
     * Set by the caller before showing. onClick resumes it at most once, since it is nulled right
     * after a result, and dismiss cancels it if it is still incomplete.
     */
    public kotlinx.coroutines.CancellableContinuation<? super String> continuation;
    /**
     * This default matches onViewCreated marking the WeChat row selected; the check icons and this field must
     * change together.
     */
    public String selectedPayType = "weixin";
    /**
     * Read only in onViewCreated, so title and amount must be set before the view is built. Left empty, they
     * show blank.
     */
    public String payTitle = "";
    public String payAmount = "";
    public static final PayTypeDialog.Companion companion = new PayTypeDialog.Companion(null);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs once the dialog exists. Each window step fetches getDialog() again and skips itself
        // when the dialog or its window is null.
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        Window window;
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                // Makes the dialog window fill the screen in both width and height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        dialog = this.getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                // setCancelable(false) must stay after
                // setCanceledOnTouchOutside(true), which turns cancelable back on.
                window.setGravity(Gravity.BOTTOM);
            }
        }

        dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog = this.getDialog();
        if (dialog != null) {
            // With cancelable false, the back key no longer cancels the dialog, so it closes
            // through the close and confirm buttons or an explicit dismiss call.
            dialog.setCancelable(false);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reached both from onClick, where continuation is already null, and from any other
        // dismiss call; only the second case can find an incomplete continuation.
        kotlinx.coroutines.CancellableContinuation<? super String> pending = this.continuation;
        if (pending != null && !pending.isCompleted()) {
            pending = this.continuation;
            if (pending != null) {
                // Cancelling with a null cause makes the suspended caller get a
                // CancellationException instead of a pay type.
                pending.cancel(null);
            }
        }

        this.continuation = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment adds the returned view to its container
        // itself.
        return inflater.inflate(R.layout.dialog_pay, container, false);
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
        // Each lookup yields null if the id is missing from dialog_pay, and the null checks below
        // then skip that view.
        this.titleText = (TextView)view.findViewById(R.id.tv_title);
        this.closeButton = (ImageView)view.findViewById(R.id.iv_close);
        this.wechatCheck = (ImageView)view.findViewById(R.id.iv_wechat_check);
        this.alipayCheck = (ImageView)view.findViewById(R.id.iv_alipay_check);
        this.wechatLayout = (RelativeLayout)view.findViewById(R.id.rl_wechat);
        this.alipayLayout = (RelativeLayout)view.findViewById(R.id.rl_alipay);
        this.amountText = (TextView)view.findViewById(R.id.tv_pay_amount);
        this.confirmButton = (TextView)view.findViewById(R.id.tv_pay_confirm);
        ImageView wechatIcon = this.wechatCheck;
        if (wechatIcon != null) {
            // Only the WeChat icon is set here; the Alipay icon keeps its layout image until a row
            // is tapped.
            wechatIcon.setBackgroundResource(R.mipmap.pay_select_icon);
        }

        TextView text = this.titleText;
        if (text != null) {
            text.setText(this.payTitle);
        }

        text = this.amountText;
        if (text != null) {
            text.setText(this.payAmount);
        }

        // All four clickable views share this fragment as listener, and onClick tells them apart
        // by view id.
        ImageView close = this.closeButton;
        if (close != null) {
            close.setOnClickListener(this);
        }

        RelativeLayout layout = this.wechatLayout;
        if (layout != null) {
            layout.setOnClickListener(this);
        }

        layout = this.alipayLayout;
        if (layout != null) {
            layout.setOnClickListener(this);
        }

        text = this.confirmButton;
        if (text != null) {
            text.setOnClickListener(this);
        }

    }

    // Row taps switch the selected pay type; confirm resumes with it, close resumes with "".
    @Override
    public void onClick(View v) {
        Integer id;
        if (v != null) {
            id = v.getId();
        } else {
            id = null;
        }

        // Row taps only swap the icons and the type; they neither resume nor close, and a repeated
        // tap sets the same state again.
        if (id == null || id != R.id.rl_wechat) {
            // Any id other than the WeChat row lands here. Alipay, close and confirm are checked
            // in turn, and any other id, including that of a null view, does nothing.
            if (id != null && id == R.id.rl_alipay) {
                ImageView checkIcon = this.wechatCheck;
                if (checkIcon != null) {
                    checkIcon.setBackgroundResource(R.mipmap.pay_no_select_icon);
                }

                checkIcon = this.alipayCheck;
                if (checkIcon != null) {
                    checkIcon.setBackgroundResource(R.mipmap.pay_select_icon);
                }

                this.selectedPayType = "alipay";
            } else if (id != null && id == R.id.iv_close) {
                kotlin.coroutines.Continuation pending = this.continuation;
                if (pending != null) {
                    // Close resumes with an empty string rather than cancelling, so the caller's
                    // suspension returns normally.
                    pending.resumeWith("");
                }

                // Cleared before dismiss so dismiss does not act on the continuation already resumed.
                this.continuation = null;
                this.dismiss();
            } else if (id != null && id == R.id.tv_pay_confirm) {
                kotlin.coroutines.Continuation pending = this.continuation;
                if (pending != null) {
                    // Resumes with the row tapped last, or "weixin" if none was tapped.
                    pending.resumeWith(this.selectedPayType);
                }

                this.continuation = null;
                // continuation is already null here, so dismiss only closes the dialog and cancels
                // nothing.
                this.dismiss();
            }
        } else {
            // WeChat row: the reverse of the Alipay branch, marking WeChat and unmarking Alipay.
            ImageView checkIcon = this.wechatCheck;
            if (checkIcon != null) {
                checkIcon.setBackgroundResource(R.mipmap.pay_select_icon);
            }

            checkIcon = this.alipayCheck;
            if (checkIcon != null) {
                checkIcon.setBackgroundResource(R.mipmap.pay_no_select_icon);
            }

            this.selectedPayType = "weixin";
        }

    }

    /**
     * Has no members. Its constructor ignores the marker, so the shared instance in companion is
     * created with null.
     */
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

    }
}
