/*
 * Opens a WechatDialog carrying the fan's WeChat number when the view is tapped. The fragment
 * manager comes from the owner's host activity.
 */
package app.mine.task;

import android.view.View;

import app.imagepick.WechatDialog;
import com.tallalia.lego.model.MyFansModel;
import androidx.fragment.app.FragmentManager;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FansWechatCopyListener implements View.OnClickListener {
    public final FansAdapter2 owner;
    /**
     * Must be non-null: onClick calls getWechatNo() on it without a check.
     */
    public final MyFansModel fan;

    @Override
    public final void onClick(View v) {
        // Only a null number skips the dialog. Any non-null value, even an empty one, opens it.
        if (this.fan.getWechatNo() != null) {
            FragmentManager manager = this.owner.host.activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
            String wechatNo = fan.getWechatNo();
            WechatDialog dialog = new WechatDialog();
            // bundleOf builds the same one-entry Bundle, the number under "content", that
            // FansWechatClickListener builds by hand.
            dialog.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair<>("content", wechatNo)));
            dialog.show(manager, "csd");
        }
    }

    public FansWechatCopyListener(FansAdapter2 owner, MyFansModel fan) {
        this.owner = owner;
        this.fan = fan;
    }
}
