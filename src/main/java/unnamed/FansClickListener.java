package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.imagepick.WechatDialog;
import app.mine.task.FileResult;

import com.tallalia.lego.mine.HisFansActivity;
import com.tallalia.lego.model.MyFansModel;

import java.io.Serializable;
import java.util.ArrayList;

import l.n.b.r_2;

import n.d_2;
import n.n.c.h;

/**
 * Kind 0 opens HisFansActivity for the fan, and kind 1 shows getWechatNo() in a WechatDialog.
 * Other kinds throw NullPointerException. The host must be a FileResult and the model a
 * MyFansModel.
 */
public final class FansClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object model;

    public FansClickListener(int kind, Object host, Object model) {
        this.kind = kind;
        this.host = host;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FileResult fileResult = (FileResult)this.host;
                MyFansModel myFansModel = (MyFansModel)this.model;
                Activity activity = fileResult.owner.this$0;
                // Only one extra is sent, "id" holding the fan's uid. The loop below maps any list
                // of pairs onto intent extras.
                d_2[] pairs = new d_2[]{new d_2<>("id", myFansModel.getUid())};
                Class<HisFansActivity> cls = HisFansActivity.class;
                Intent intent = new Intent(activity, cls);
                ArrayList<d_2> arrayList = new ArrayList<>();
                n.k.c.a(arrayList, pairs);
                for (d_2 pair : arrayList) {
                    String str = (String)pair.e;
                    Object obj = pair.f;
                    // Branch order matters. String is tested before CharSequence, and Object[] and
                    // ArrayList before Serializable, because a value matching several types must
                    // reach the most specific putExtra overload. A null value, or one of a type
                    // not listed, is left out of the intent without an error.
                    if (obj instanceof Integer) {
                        intent.putExtra(str, ((Number)obj).intValue());
                    } else if (obj instanceof Byte) {
                        intent.putExtra(str, ((Number)obj).byteValue());
                    } else if (obj instanceof Character) {
                        intent.putExtra(str, ((Character)obj).charValue());
                    } else if (obj instanceof Short) {
                        intent.putExtra(str, ((Number)obj).shortValue());
                    } else if (obj instanceof Boolean) {
                        intent.putExtra(str, ((Boolean)obj).booleanValue());
                    } else if (obj instanceof Long) {
                        intent.putExtra(str, ((Number)obj).longValue());
                    } else if (obj instanceof Float) {
                        intent.putExtra(str, ((Number)obj).floatValue());
                    } else if (obj instanceof Double) {
                        intent.putExtra(str, ((Number)obj).doubleValue());
                    } else if (obj instanceof String) {
                        intent.putExtra(str, (String)obj);
                    } else if (obj instanceof CharSequence) {
                        intent.putExtra(str, (CharSequence)obj);
                    } else if (obj instanceof Parcelable) {
                        intent.putExtra(str, (Parcelable)obj);
                    } else if (obj instanceof Object[]) {
                        intent.putExtra(str, (Serializable)obj);
                    } else if (obj instanceof ArrayList) {
                        intent.putExtra(str, (Serializable)obj);
                    } else if (obj instanceof Serializable) {
                        intent.putExtra(str, (Serializable)obj);
                    } else if (obj instanceof boolean[]) {
                        intent.putExtra(str, (boolean[])obj);
                    } else if (obj instanceof byte[]) {
                        intent.putExtra(str, (byte[])obj);
                    } else if (obj instanceof short[]) {
                        intent.putExtra(str, (short[])obj);
                    } else if (obj instanceof char[]) {
                        intent.putExtra(str, (char[])obj);
                    } else if (obj instanceof int[]) {
                        intent.putExtra(str, (int[])obj);
                    } else if (obj instanceof long[]) {
                        intent.putExtra(str, (long[])obj);
                    } else if (obj instanceof float[]) {
                        intent.putExtra(str, (float[])obj);
                    } else if (obj instanceof double[]) {
                        intent.putExtra(str, (double[])obj);
                    } else if (obj instanceof Bundle) {
                        intent.putExtra(str, (Bundle)obj);
                    } else if (obj instanceof Intent) {
                        intent.putExtra(str, (Parcelable)obj);
                    }
                }
                // Starts from the activity reached through the FileResult, so the new screen opens
                // on top of it.
                activity.startActivity(intent);
                return;
            }
            case 1: {
                FileResult fileResult2 = (FileResult)this.host;
                MyFansModel myFansModel2 = (MyFansModel)this.model;
                // No dialog appears when the number is null. An empty string still opens one.
                if (myFansModel2.getWechatNo() != null) {
                    r_2 supportFragmentManager = fileResult2.owner.this$0.getSupportFragmentManager();
                    h.d(supportFragmentManager, "supportFragmentManager");
                    String wechatNo = myFansModel2.getWechatNo();
                    h.e(supportFragmentManager, "manager");
                    h.e(wechatNo, "info");
                    WechatDialog wechatDialog = new WechatDialog();
                    wechatDialog.o0(l.h.b.e.d(new d_2<>("content", wechatNo)));
                    wechatDialog.D0(supportFragmentManager, "csd");
                    return;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
