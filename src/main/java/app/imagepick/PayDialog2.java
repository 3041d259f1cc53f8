package app.imagepick;

import android.app.Dialog;
import android.os.Bundle;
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
public final class PayDialog2 extends BaseDialogFragment implements View.OnClickListener {
    public ImageView closeButton;
    public ImageView wechatCheck;
    public ImageView alipayCheck;
    public TextView confirmButton;
    public RelativeLayout wechatLayout;
    public RelativeLayout alipayLayout;
    public TextView titleText;
    public TextView amountText;
    public j.a.g<? super String> continuation;
    /**
     * This default matches b0 marking the WeChat row selected; the check icons and this field must
     * change together.
     */
    public String selectedPayType = "weixin";
    /**
     * Read only in b0, so title and amount must be set before the view is built. Left empty, they
     * show blank.
     */
    public String payTitle = "";
    public String payAmount = "";
    public static final PayDialog2.Companion companion = new PayDialog2.Companion(null);

    @Override
    public void B(Bundle savedInstanceState) {
        super.B(savedInstanceState);
        Dialog dialog = this.j0;
        Window window;
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }

        dialog = this.j0;
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                // 80 is Gravity.BOTTOM. setCancelable(false) must stay after
                // setCanceledOnTouchOutside(true), which turns cancelable back on.
                window.setGravity(80);
            }
        }

        dialog = this.j0;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog = this.j0;
        if (dialog != null) {
            dialog.setCancelable(false);
        }

    }

    @Override
    public void A0() {
        super.A0();
        j.a.g<? super String> pending = this.continuation;
        if (pending != null && !pending.f()) {
            pending = this.continuation;
            if (pending != null) {
                m.a.a.h.a.f(pending, null, 1, null);
            }
        }

        this.continuation = null;
    }

    @Override
    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay, container, false);
    }

    @Override
    public void M() {
        super.M();
    }

    @Override
    public void releaseViews() {
    }

    @Override
    public void b0(View view, Bundle savedInstanceState) {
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
                n.l.d_2 pending = this.continuation;
                if (pending != null) {
                    pending.i("");
                }

                // Cleared before A0 so A0 does not act on the continuation already resumed.
                this.continuation = null;
                this.A0();
            } else if (id != null && id == R.id.tv_pay_confirm) {
                n.l.d_2 pending = this.continuation;
                if (pending != null) {
                    // Resumes with the row tapped last, or "weixin" if none was tapped.
                    pending.i(this.selectedPayType);
                }

                this.continuation = null;
                this.A0();
            }
        } else {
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

    public static final class Companion {
        public Companion(n.n.c.f marker) {
        }

    }
}
