package app.imagepick;

import android.view.View;

/**
 * Both indexes dismiss the dialog, which must be a WechatDialog. Any other index throws
 * NullPointerException via throw null.
 */
public final class WechatDialogClickListener implements View.OnClickListener {
    //点击类型
    public final int index;
    //持有点击对应的view的弹窗引用
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        switch (index){
            case 0 :
                ((WechatDialog)dialog).dismiss();
                break;
            case 1:
                ((WechatDialog)dialog).dismiss();
                break;
            default:
                throw null;
        }
    }

    public WechatDialogClickListener(int index, Object dialog) {
        this.index = index;
        this.dialog = dialog;
    }
}
