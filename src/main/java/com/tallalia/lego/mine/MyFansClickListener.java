/*
 * Maps an index fixed at construction to one action on a MyFansActivity. Cases 1 and 2 build an
 * Intent for MyStraightFansActivity from a one-entry list of key/value pairs. Each value goes in
 * through the putExtra overload that matches its runtime type, and the two cases differ only in
 * the "isDirect" flag. Case 3 copies through the clipboard service and then shows a fixed toast.
 */
package com.tallalia.lego.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.api.AppExtensionsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;

/**
 * Handles clicks for MyFansActivity. Index 0 closes it, 1 and 2 open MyStraightFansActivity for
 * direct and indirect fans, and 3 copies the inviter's WeChat number. target must be a
 * MyFansActivity.
 */
public final class MyFansClickListener implements View.OnClickListener {
    /**
     * Chooses the switch case in onClick; only 0 to 3 are handled.
     */
    public final int index;
    /**
     * Declared as Object and cast to MyFansActivity inside each case, so a wrong type shows up
     * only on the first click, as a ClassCastException.
     */
    public final Object target;

    public MyFansClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ((MyFansActivity) this.target).finish();
                return;
            case 1:
                // Widened to Activity, because only the Intent context and startActivity are
                // needed here.
                Activity activity = (MyFansActivity) this.target;
                Pair[] pairArr = new Pair[1];
                // Boolean.TRUE selects the direct list; case 2 builds the same pair with
                // Boolean.FALSE.
                pairArr[0] = new Pair("isDirect", Boolean.TRUE);
                ArrayList arrayList = new ArrayList();
                // Copies the array into a new ArrayList for the loop below; with a single pair,
                // the loop runs once.
                kotlin.collections.CollectionsKt.addAll(arrayList, pairArr);
                Intent intent = new Intent(activity, MyStraightFansActivity.class);
                // Trace for this case: the value is Boolean.TRUE, so the Integer, Byte, Character
                // and Short tests fail and the Boolean branch matches. putExtra("isDirect", true)
                // then stores a primitive boolean extra.
                for (Iterator it = arrayList.iterator(); it.hasNext(); ) {
                    Pair pair = (Pair) it.next();
                    String str = (String) pair.getFirst();
                    Object obj = pair.getSecond();
                    // Branch order decides the overload. Number types come first, String comes
                    // before CharSequence, and Parcelable comes before Serializable, so a value
                    // that fits two tests takes the earlier branch.
                    if (obj instanceof Integer) {
                        intent.putExtra(str, ((Number) obj).intValue());
                    } else if (obj instanceof Byte) {
                        intent.putExtra(str, ((Number) obj).byteValue());
                    } else if (obj instanceof Character) {
                        intent.putExtra(str, ((Character) obj).charValue());
                    } else if (obj instanceof Short) {
                        intent.putExtra(str, ((Number) obj).shortValue());
                    } else if (obj instanceof Boolean) {
                        // booleanValue unboxes the flag, so the primitive-boolean overload is used
                        // and the receiver can read it with getBooleanExtra.
                        intent.putExtra(str, ((Boolean) obj).booleanValue());
                    } else if (obj instanceof Long) {
                        intent.putExtra(str, ((Number) obj).longValue());
                    } else if (obj instanceof Float) {
                        intent.putExtra(str, ((Number) obj).floatValue());
                    } else if (obj instanceof Double) {
                        intent.putExtra(str, ((Number) obj).doubleValue());
                    } else if (obj instanceof String) {
                        intent.putExtra(str, (String) obj);
                    } else if (obj instanceof CharSequence) {
                        intent.putExtra(str, (CharSequence) obj);
                    } else if (obj instanceof Parcelable) {
                        intent.putExtra(str, (Parcelable) obj);
                    } else if ((obj instanceof Object[]) || (obj instanceof ArrayList) || (obj instanceof Serializable)) {
                        intent.putExtra(str, (Serializable) obj);
                    } else if (obj instanceof boolean[]) {
                        intent.putExtra(str, (boolean[]) obj);
                    } else if (obj instanceof byte[]) {
                        intent.putExtra(str, (byte[]) obj);
                    } else if (obj instanceof short[]) {
                        intent.putExtra(str, (short[]) obj);
                    } else if (obj instanceof char[]) {
                        intent.putExtra(str, (char[]) obj);
                    } else if (obj instanceof int[]) {
                        intent.putExtra(str, (int[]) obj);
                    } else if (obj instanceof long[]) {
                        intent.putExtra(str, (long[]) obj);
                    } else if (obj instanceof float[]) {
                        intent.putExtra(str, (float[]) obj);
                    } else if (obj instanceof double[]) {
                        intent.putExtra(str, (double[]) obj);
                    } else if (obj instanceof Bundle) {
                        intent.putExtra(str, (Bundle) obj);
                    } else if (obj instanceof Intent) {
                        intent.putExtra(str, (Parcelable) obj);
                    }
                }
                // The fans activity is not finished here, so going back returns to it.
                activity.startActivity(intent);
                return;
            case 2:
                Activity activity2 = (MyFansActivity) this.target;
                Pair[] pairArr2 = new Pair[1];
                // Built the same way as case 1; the Boolean branch stores isDirect as false.
                pairArr2[0] = new Pair("isDirect", Boolean.FALSE);
                ArrayList arrayList2 = new ArrayList();
                kotlin.collections.CollectionsKt.addAll(arrayList2, pairArr2);
                Intent intent2 = new Intent(activity2, MyStraightFansActivity.class);
                for (Iterator it2 = arrayList2.iterator(); it2.hasNext(); ) {
                    Pair pair2 = (Pair) it2.next();
                    String str2 = (String) pair2.getFirst();
                    Object obj2 = pair2.getSecond();
                    if (obj2 instanceof Integer) {
                        intent2.putExtra(str2, ((Number) obj2).intValue());
                    } else if (obj2 instanceof Byte) {
                        intent2.putExtra(str2, ((Number) obj2).byteValue());
                    } else if (obj2 instanceof Character) {
                        intent2.putExtra(str2, ((Character) obj2).charValue());
                    } else if (obj2 instanceof Short) {
                        intent2.putExtra(str2, ((Number) obj2).shortValue());
                    } else if (obj2 instanceof Boolean) {
                        intent2.putExtra(str2, ((Boolean) obj2).booleanValue());
                    } else if (obj2 instanceof Long) {
                        intent2.putExtra(str2, ((Number) obj2).longValue());
                    } else if (obj2 instanceof Float) {
                        intent2.putExtra(str2, ((Number) obj2).floatValue());
                    } else if (obj2 instanceof Double) {
                        intent2.putExtra(str2, ((Number) obj2).doubleValue());
                    } else if (obj2 instanceof String) {
                        intent2.putExtra(str2, (String) obj2);
                    } else if (obj2 instanceof CharSequence) {
                        intent2.putExtra(str2, (CharSequence) obj2);
                    } else if (obj2 instanceof Parcelable) {
                        intent2.putExtra(str2, (Parcelable) obj2);
                    } else if ((obj2 instanceof Object[]) || (obj2 instanceof ArrayList) || (obj2 instanceof Serializable)) {
                        intent2.putExtra(str2, (Serializable) obj2);
                    } else if (obj2 instanceof boolean[]) {
                        intent2.putExtra(str2, (boolean[]) obj2);
                    } else if (obj2 instanceof byte[]) {
                        intent2.putExtra(str2, (byte[]) obj2);
                    } else if (obj2 instanceof short[]) {
                        intent2.putExtra(str2, (short[]) obj2);
                    } else if (obj2 instanceof char[]) {
                        intent2.putExtra(str2, (char[]) obj2);
                    } else if (obj2 instanceof int[]) {
                        intent2.putExtra(str2, (int[]) obj2);
                    } else if (obj2 instanceof long[]) {
                        intent2.putExtra(str2, (long[]) obj2);
                    } else if (obj2 instanceof float[]) {
                        intent2.putExtra(str2, (float[]) obj2);
                    } else if (obj2 instanceof double[]) {
                        intent2.putExtra(str2, (double[]) obj2);
                    } else if (obj2 instanceof Bundle) {
                        intent2.putExtra(str2, (Bundle) obj2);
                    } else if (obj2 instanceof Intent) {
                        intent2.putExtra(str2, (Parcelable) obj2);
                    }
                }
                activity2.startActivity(intent2);
                return;
            case 3:
                // "clipboard" is the service name given to getSystemService. The instanceof check
                // below turns any other result into null instead of risking a ClassCastException.
                Object systemService = ((MyFansActivity) this.target).getSystemService("clipboard");
                if (!(systemService instanceof ClipboardManager)) {
                    systemService = null;
                }
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                // If no ClipboardManager is obtained, the copy is skipped, yet the toast below is
                // still shown.
                if (clipboardManager != null) {
                    // inviterWechatNo is read at click time, so before it has been set an empty
                    // string is copied.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", ((MyFansActivity) this.target).inviterWechatNo));
                }
                // Shown on every click of index 3, whether or not the copy happened.
                AppExtensionsKt.showToast((MyFansActivity) this.target, "已复制到剪切板");
                return;
            default:
                // Any index other than 0 to 3 reaches throw null, which throws
                // NullPointerException.
                throw null;
        }
    }
}
