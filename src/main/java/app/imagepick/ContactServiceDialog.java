/*
 * Shows a 300dp-wide centred dialog that displays the "content" argument, with one action that
 * copies it and two that close it. createBinding inflates the layout and insists on four
 * TextViews. onViewCreated fills the content view and attaches the listeners. onActivityCreated
 * then sizes, places and configures the window. The copy listener keeps the value read in
 * onViewCreated, so it copies that text even if the arguments change later.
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
import app.binding.FourTextRowBinding;
import com.tallalia.lego.R;

public final class ContactServiceDialog extends BindingDialogFragment {
    // 弹窗宽300dp、居中显示、可取消
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if(window != null){
                // The width is 300 converted by dip for this fragment; -2 is WRAP_CONTENT, so the
                // height follows the content.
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
            // Together with the outside-touch setting, this lets both a back press and a touch
            // outside the dialog close it.
            dialog4.setCancelable(true);
        }
    }

    // 加载布局并绑定控件，缺少控件时抛出异常
    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_contact_service, container, false);
        // missingId always holds the id checked next, so when a lookup fails it names the first
        // absent view; if tvClose is missing, for example, the exception message names tvClose and
        // not tvContent or tvCopy.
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
                        // The root is cast to LinearLayout, so the layout's root view must be one,
                        // or a ClassCastException follows.
                        return new FourTextRowBinding((LinearLayout) view, tvAction, tvClose, tvContent, tvCopy);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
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
        CharSequence item;
        // Without arguments item stays null and tvContent is left empty.
        Bundle bundle = getArguments();
        if(bundle != null){
            item = bundle.getCharSequence("content");
        } else {
            item = null;
        }
        // The cast holds because createBinding either returns a FourTextRowBinding or throws.
        FourTextRowBinding vb = (FourTextRowBinding) binding;
        TextView contentView = vb.tvContent;
        contentView.setText(item);

        FourTextRowBinding vb2 = (FourTextRowBinding) binding;
        TextView closeView = vb2.tvClose;
        closeView.setOnClickListener(new ContactServiceDialogClickListener(0, this));

        FourTextRowBinding vb3 = (FourTextRowBinding) binding;
        CharSequence item1 = item;
        TextView copyView = vb3.tvCopy;
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Nothing is copied when getContext() returns null.
                Context context = getContext();
                if(context != null){
                    // String.valueOf turns a null item into the text "null", and that is what gets
                    // copied when no content argument was given.
                    AppExtensionsKt.copyToClipboard(context, String.valueOf(item1));
                }
            }
        });

        FourTextRowBinding vb4 = (FourTextRowBinding) binding;
        TextView at4 = vb4.tvAction;
        // The action button only closes the dialog, because ContactServiceDialogClickListener
        // handles index 1 the same as index 0.
        at4.setOnClickListener(new ContactServiceDialogClickListener(1, this));
    }
}
