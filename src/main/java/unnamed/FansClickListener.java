/*
 * Handles a click on a fan row from three values fixed at construction: a kind, the owning adapter
 * and the row's model. Each click casts the adapter and model, then reaches the screen's activity
 * through adapter.host.activity. For kind 0 it builds an Intent whose only extra is the fan's uid
 * under "id". For kind 1 it passes getWechatNo() to a new dialog through its arguments.
 */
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
    /**
     * Chooses the branch in onClick and never changes after construction.
     */
    public final int kind;
    /**
     * Cast to TeamFansAdapter only when clicked, so a wrong type fails with ClassCastException at
     * click time rather than at construction.
     */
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
                TeamFansAdapter adapter = (TeamFansAdapter)this.host;
                MyFansModel myFansModel = (MyFansModel)this.model;
                Activity activity = adapter.host.activity;
                // The pair array is copied into a list and walked, so the single uid pair passes
                // through the type dispatch below.
                Pair[] pairs = new Pair[]{new Pair<>("id", myFansModel.getUid())};
                Class<HisFansActivity> cls = HisFansActivity.class;
                Intent intent = new Intent(activity, cls);
                ArrayList<Pair> arrayList = new ArrayList<>();
                kotlin.collections.CollectionsKt.addAll(arrayList, pairs);
                for (Pair pair : arrayList) {
                    String name = (String)pair.getFirst();
                    Object value = pair.getSecond();
                    // Picks the putExtra overload from the runtime type of each value. The order
                    // matters: String is tested before CharSequence, and Object[] and ArrayList
                    // before the general Serializable case. A value that matches no branch, such
                    // as a null uid, is skipped, so the Intent then carries no "id" extra.
                    if (value instanceof Integer) {
                        intent.putExtra(name, ((Number)value).intValue());
                    } else if (value instanceof Byte) {
                        intent.putExtra(name, ((Number)value).byteValue());
                    } else if (value instanceof Character) {
                        intent.putExtra(name, ((Character)value).charValue());
                    } else if (value instanceof Short) {
                        intent.putExtra(name, ((Number)value).shortValue());
                    } else if (value instanceof Boolean) {
                        intent.putExtra(name, ((Boolean)value).booleanValue());
                    } else if (value instanceof Long) {
                        intent.putExtra(name, ((Number)value).longValue());
                    } else if (value instanceof Float) {
                        intent.putExtra(name, ((Number)value).floatValue());
                    } else if (value instanceof Double) {
                        intent.putExtra(name, ((Number)value).doubleValue());
                    } else if (value instanceof String) {
                        intent.putExtra(name, (String)value);
                    } else if (value instanceof CharSequence) {
                        intent.putExtra(name, (CharSequence)value);
                    } else if (value instanceof Parcelable) {
                        intent.putExtra(name, (Parcelable)value);
                    } else if (value instanceof Object[]) {
                        intent.putExtra(name, (Serializable)value);
                    } else if (value instanceof ArrayList) {
                        intent.putExtra(name, (Serializable)value);
                    } else if (value instanceof Serializable) {
                        // Serializable values not caught by the earlier branches land here, for
                        // example a boxed number type not listed above.
                        intent.putExtra(name, (Serializable)value);
                    } else if (value instanceof boolean[]) {
                        intent.putExtra(name, (boolean[])value);
                    } else if (value instanceof byte[]) {
                        intent.putExtra(name, (byte[])value);
                    } else if (value instanceof short[]) {
                        intent.putExtra(name, (short[])value);
                    } else if (value instanceof char[]) {
                        intent.putExtra(name, (char[])value);
                    } else if (value instanceof int[]) {
                        intent.putExtra(name, (int[])value);
                    } else if (value instanceof long[]) {
                        intent.putExtra(name, (long[])value);
                    } else if (value instanceof float[]) {
                        intent.putExtra(name, (float[])value);
                    } else if (value instanceof double[]) {
                        intent.putExtra(name, (double[])value);
                    } else if (value instanceof Bundle) {
                        intent.putExtra(name, (Bundle)value);
                    } else if (value instanceof Intent) {
                        intent.putExtra(name, (Parcelable)value);
                    }
                }
                // Starts from the activity reached through the adapter, so the new screen opens
                // on top of it.
                activity.startActivity(intent);
                return;
            }
            case 1: {
                TeamFansAdapter adapter2 = (TeamFansAdapter)this.host;
                MyFansModel myFansModel2 = (MyFansModel)this.model;
                // With no number set, the click does nothing and no dialog opens.
                if (myFansModel2.getWechatNo() != null) {
                    // The dialog is attached to the fragment manager of the same activity that
                    // hosts the adapter.
                    FragmentManager supportFragmentManager = adapter2.host.activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    String wechatNo = myFansModel2.getWechatNo();
                    Intrinsics.checkNotNullParameter(supportFragmentManager, "manager");
                    Intrinsics.checkNotNullParameter(wechatNo, "info");
                    WechatDialog wechatDialog = new WechatDialog();
                    // The number is stored in the dialog's arguments under "content" before show,
                    // so it is already present when the fragment is added.
                    android.os.Bundle args = new android.os.Bundle(); args.putString("content", wechatNo); wechatDialog.setArguments(args);
                    // "csd" is the tag the fragment manager records for this dialog.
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
