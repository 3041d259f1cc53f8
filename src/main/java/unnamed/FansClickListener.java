package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.imagepick.WechatDialog;
import app.mine.task.TeamFansAdapter;

import com.tallalia.lego.mine.HisFansActivity;
import com.tallalia.lego.model.MyFansModel;

import java.io.Serializable;
import java.util.ArrayList;

import androidx.fragment.app.FragmentManager;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 opens HisFansActivity for the fan, and kind 1 shows getWechatNo() in a WechatDialog.
 * Other kinds throw NullPointerException. The host must be a TeamFansAdapter and the model a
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
                TeamFansAdapter fileResult = (TeamFansAdapter)this.host;
                MyFansModel myFansModel = (MyFansModel)this.model;
                Activity activity = fileResult.host.activity;
                // Only one extra is sent, "id" holding the fan's uid. The loop below maps any list
                // of pairs onto intent extras.
                Pair[] pairs = new Pair[]{new Pair<>("id", myFansModel.getUid())};
                Class<HisFansActivity> cls = HisFansActivity.class;
                Intent intent = new Intent(activity, cls);
                ArrayList<Pair> arrayList = new ArrayList<>();
                kotlin.collections.CollectionsKt.addAll(arrayList, pairs);
                for (Pair pair : arrayList) {
                    String str = (String)pair.getFirst();
                    Object obj = pair.getSecond();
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
                // Starts from the activity reached through the adapter, so the new screen opens
                // on top of it.
                activity.startActivity(intent);
                return;
            }
            case 1: {
                TeamFansAdapter fileResult2 = (TeamFansAdapter)this.host;
                MyFansModel myFansModel2 = (MyFansModel)this.model;
                // No dialog appears when the number is null. An empty string still opens one.
                if (myFansModel2.getWechatNo() != null) {
                    FragmentManager supportFragmentManager = fileResult2.host.activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    String wechatNo = myFansModel2.getWechatNo();
                    Intrinsics.checkNotNullParameter(supportFragmentManager, "manager");
                    Intrinsics.checkNotNullParameter(wechatNo, "info");
                    WechatDialog wechatDialog = new WechatDialog();
                    android.os.Bundle args = new android.os.Bundle(); args.putString("content", wechatNo); wechatDialog.setArguments(args);
                    wechatDialog.show(supportFragmentManager, "csd");
                    return;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
