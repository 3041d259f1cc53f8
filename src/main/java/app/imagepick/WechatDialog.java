/*
 * Displays text passed as the "content" argument in a centred, cancellable dialog. createBinding
 * builds a FourTextCardBinding or fails naming the first absent view. onViewCreated reads the
 * argument once and wires copy, close and action. onActivityCreated runs after the view exists and
 * adjusts the dialog's window.
 */
package app.imagepick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.api.AppExtensionsKt;
import app.base.BindingDialogFragment;
import app.binding.FourTextCardBinding;
import com.tallalia.lego.R;

/**
 * Shows the "content" argument with a copy action and two actions that both dismiss it.
 */
public final class WechatDialog extends BindingDialogFragment {
    // 弹窗宽300dp、居中显示、可取消
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if(window != null){
                // dip converts 300 for this fragment into pixels; -2 is WRAP_CONTENT, so the
                // height follows the card's content.
                window.setLayout(AppExtensionsKt.dip(this, 300), -2);
            }
        }

        Dialog dialog2 = getDialog();
        if(dialog2 != null){
            Window window = dialog2.getWindow();
            if(window != null){
                window.setGravity(Gravity.CENTER);
            }
        }

        Dialog dialog3 = getDialog();
        if(dialog3 != null){
            dialog3.setCanceledOnTouchOutside(true);
        }

        Dialog dialog4 = getDialog();
        if(dialog4 != null){
            // With setCanceledOnTouchOutside above, a back press and an outside touch both close
            // the dialog.
            dialog4.setCancelable(true);
        }
    }

    // 加载布局并绑定控件，缺少控件时抛出异常
    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_view_wechat, container, false);
        // missingId is moved forward before each lookup, so the exception below names exactly the
        // first view that was not found.
        int missingId = R.id.tvAction;
        TextView tvAction = view.findViewById(R.id.tvAction);
        if(tvAction != null){
            missingId = R.id.tvClose;
            TextView tvClose = view.findViewById(R.id.tvClose);
            if(tvClose != null){
                missingId = R.id.tvContent;
                TextView tvContent = view.findViewById(R.id.tvContent);
                if(tvContent != null){
                    missingId = R.id.tvCopy;
                    TextView tvCopy = view.findViewById(R.id.tvCopy);
                    if(tvCopy != null){
                        // The cast requires the layout root to be a LinearLayout; any other root
                        // type throws ClassCastException.
                        return new FourTextCardBinding((LinearLayout) view, tvAction, tvClose, tvContent, tvCopy);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void releaseViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CharSequence content;
        // Without arguments, content stays null and the text view is set to empty.
        Bundle bundle = getArguments();
        if(bundle != null){
            content = bundle.getCharSequence("content");
        } else {
            content = null;
        }
        // binding comes from createBinding, which returns only a FourTextCardBinding, so this cast
        // holds.
        FourTextCardBinding vb = (FourTextCardBinding) binding;
        TextView contentView = vb.tvContent;
        contentView.setText(content);

        FourTextCardBinding vb2 = (FourTextCardBinding) binding;
        vb2.tvClose.setOnClickListener(new WechatDialogClickListener(0, this));

        FourTextCardBinding vb3 = (FourTextCardBinding) binding;
        CharSequence copiedContent = content;
        vb3.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Copy is skipped when getContext() returns null.
                Context context = getContext();
                if(context != null){
                    // String.valueOf copies the text "null" when no content argument was supplied.
                    AppExtensionsKt.copyToClipboard(context, String.valueOf(copiedContent));
                }
            }
        });

        FourTextCardBinding vb4 = (FourTextCardBinding) binding;
        // The action button only dismisses the dialog, because WechatDialogClickListener treats
        // index 1 like index 0.
        vb4.tvAction.setOnClickListener(new WechatDialogClickListener(1, this));

    }
}
