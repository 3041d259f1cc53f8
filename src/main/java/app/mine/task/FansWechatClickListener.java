package app.mine.task;

import android.view.View;

import app.imagepick.WechatDialog;
import com.tallalia.lego.model.MyFansModel;
import l.n.b.FragmentManager;
import n.Pair;
import n.n.c.Intrinsics;

public final class FansWechatClickListener implements View.OnClickListener {
    public final FansAdapter adapter;
    public final MyFansModel fan;

    @Override
    public final void onClick(View v) {
        MyFansModel m = this.fan;
        // Does nothing when the fan or its number is null. The adapter attaches this listener even
        // to hidden icons and null users.
        if ((m != null ? m.getWechatNo() : null) != null) {
            FragmentManager manager = this.adapter.parent.activity.getSupportFragmentManager();
            Intrinsics.d(manager, "supportFragmentManager");
            String wechatNo = fan.getWechatNo();
            WechatDialog dialog = new WechatDialog();
            // The number travels under the key "content".
            dialog.o0(l.h.b.e.d(new Pair<>("content", wechatNo)));
            dialog.D0(manager, "csd");
        }
    }

    public FansWechatClickListener(FansAdapter adapter, MyFansModel fan) {
        this.adapter = adapter;
        this.fan = fan;
    }
}
