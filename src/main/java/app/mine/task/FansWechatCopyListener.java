package app.mine.task;

import android.view.View;

import app.imagepick.WechatDialog;
import com.tallalia.lego.model.MyFansModel;
import l.n.b.FragmentManager;
import n.Pair;
import n.n.c.Intrinsics;

public final class FansWechatCopyListener implements View.OnClickListener {
    public final FansAdapter2 owner;
    public final MyFansModel fan;

    @Override
    public final void onClick(View v) {
        // fan must not be null, because getWechatNo() is called on it directly. A null number does
        // nothing.
        if (this.fan.getWechatNo() != null) {
            FragmentManager manager = this.owner.host.activity.getSupportFragmentManager();
            Intrinsics.d(manager, "supportFragmentManager");
            String wechatNo = fan.getWechatNo();
            WechatDialog dialog = new WechatDialog();
            // The number travels under the key "content".
            dialog.o0(l.h.b.e.d(new Pair<>("content", wechatNo)));
            dialog.D0(manager, "csd");
        }
    }

    public FansWechatCopyListener(FansAdapter2 owner, MyFansModel fan) {
        this.owner = owner;
        this.fan = fan;
    }
}
