package app.imagepick;

import android.view.View;

/**
 * Indexes 0 and 1 both call dismiss() on a ContactServiceDialog. Any other index ends in a
 * NullPointerException from throw null.
 */
public final class ContactServiceDialogClickListener implements View.OnClickListener {
    // 1. 点击类型(也可以说成是点击回调分发时的索引)
    public final int index;
    // 2. 持有点击对应的view的Dialog引用
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        switch (index){
            case 0:
                ((ContactServiceDialog)dialog).dismiss();
                break;
            case 1:
                ((ContactServiceDialog)dialog).dismiss();
                break;
            default:
                throw null;
        }
    }

    public ContactServiceDialogClickListener(int index, Object dialog) {
        this.index = index;
        this.dialog = dialog;
    }
}
