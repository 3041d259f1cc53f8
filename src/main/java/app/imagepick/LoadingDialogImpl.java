/*
 * Shows a loading dialog built from the progress_dialog layout, with a line of text under the
 * spinner. Until onCreate finds the message view, setMessage only stores the text; onCreate then
 * calls setMessage again to push the stored text into the view.
 */
package app.imagepick;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.LoadingDialog;

import com.tallalia.lego.R;

public final class LoadingDialogImpl extends LoadingDialog {

    public CharSequence message;
    public TextView messageView;

    public LoadingDialogImpl(Context context, int theme) {
        super(context, theme);
        message="加载中...";
    }

    @Override
    public void setMessage(CharSequence msg) {
        if (this.messageView == null) {
            this.message = msg;
        } else {
            TextView view = this.messageView;
            if (view != null) {
                view.setText(msg);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.progress_dialog);
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.mProgressBar);
        this.messageView = (TextView) this.findViewById(R.id.mMessageView);
        // messageView is set by now, so this call writes the stored or default text to the view.
        this.setMessage(this.message);
    }
}
