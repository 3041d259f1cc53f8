package app.imagepick;

import android.view.View;

/**
 * Index 0 passes FALSE and index 1 passes TRUE to the dialog's continuation, then calls attachAndShow. Any
 * other index throws.
 */
public final class ConfirmDialogClickListener implements View.OnClickListener {
    // 点击类型
    public final int index;
    // 持有点击对应的view的弹窗引用
    public final Object dialog;

    // 具体的各种点击事件处理方法
    @Override
    public final void onClick(View view) {
        switch (index) {
            // 取消
            case 0: {
                ConfirmDialog confirmDialog = (ConfirmDialog)this.dialog;
                kotlin.coroutines.Continuation<? super Boolean> continuation = confirmDialog.continuation;
                if(continuation != null){
                    // The result is handed over before attachAndShow runs; it then clears the field.
                    continuation.resumeWith(Boolean.FALSE);
                }
                ((ConfirmDialog)this.dialog).attachAndShow();
                break;
            }
            case 1: {
                // 确定
                ConfirmDialog confirmDialog2 = (ConfirmDialog)this.dialog;
                kotlin.coroutines.Continuation<? super Boolean> continuation2 = confirmDialog2.continuation;
                if(continuation2 != null){
                    continuation2.resumeWith(Boolean.TRUE);
                }
                ((ConfirmDialog)this.dialog).attachAndShow();
                break;
            }
            // 默认
            default: {
                // throw null raises a NullPointerException for an unknown index.
                throw null;
            }
        }
    }

    // 构造方法
    public ConfirmDialogClickListener(int index, Object dialog) {
        this.index = index;
        this.dialog = dialog;
    }
}
