/*
 * Handles a tap on a fan row's WeChat icon by opening a WechatDialog that carries the fan's WeChat
 * number. It gets the activity's fragment manager through the adapter's host.
 */
package app.mine.task;

import android.view.View;

import app.imagepick.WechatDialog;
import com.tallalia.lego.model.MyFansModel;
import androidx.fragment.app.FragmentManager;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FansWechatClickListener implements View.OnClickListener {
    public final FansAdapter adapter;
    /**
     * May be null; onClick then does nothing.
     */
    public final MyFansModel fan;

    @Override
    public final void onClick(View v) {
        MyFansModel m = this.fan;
        // A null fan or a null number skips the dialog, so a tap does nothing.
        if ((m != null ? m.getWechatNo() : null) != null) {
            FragmentManager manager = this.adapter.host.activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
            String wechatNo = fan.getWechatNo();
            WechatDialog dialog = new WechatDialog();
            // The number travels under the "content" key. The dialog is shown with the tag "csd".
            android.os.Bundle args = new android.os.Bundle(); args.putString("content", wechatNo); dialog.setArguments(args);
            dialog.show(manager, "csd");
        }
    }

    public FansWechatClickListener(FansAdapter adapter, MyFansModel fan) {
        this.adapter = adapter;
        this.fan = fan;
    }
}
