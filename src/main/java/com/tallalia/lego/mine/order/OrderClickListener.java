/*
 * Dispatches title bar clicks on an action code fixed at construction. One code finishes the
 * target activity; the other builds an explicit intent to MyFansOrderListActivity, copies each
 * name/value pair into it through the putExtra overload that matches the value's runtime type, and
 * starts it from the target. Any other code throws a NullPointerException on click.
 */
package com.tallalia.lego.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Click handler of the order list title bar: action 0 closes the page,
 * action 1 opens the fans order list.
 */
public final class OrderClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are handled; any other value fails on the first click, not at construction.
     */
    public final int action;
    /**
     * Held as Object but cast to MallOrderListActivity for both actions, so any other type fails
     * with ClassCastException on click.
     */
    public final Object target;

    public OrderClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action == 1) {
                Activity activity = ((MallOrderListActivity) target);
                // The pair array has no entries here, so the loop adds no extras and the intent
                // carries only its target class.
                Pair[] pairArr = new Pair[0];
                ArrayList<Pair> arrayList = new ArrayList<>();
                CollectionsKt.addAll(arrayList, pairArr);
                Intent intent = new Intent(activity, MyFansOrderListActivity.class);
                for (Object o : arrayList) {
                    Pair pair = (Pair) o;
                    String str = (String) pair.getFirst();
                    Object obj = pair.getSecond();
                    // The checks run in this order and the first match wins: a String takes the
                    // String overload before CharSequence, and a Parcelable is stored as
                    // Parcelable rather than Serializable; a value matching no branch adds no
                    // extra.
                    if (obj instanceof Integer) {
                        intent.putExtra(str, ((Integer) obj).intValue());
                    } else if (obj instanceof Byte) {
                        intent.putExtra(str, ((Byte) obj).byteValue());
                    } else if (obj instanceof Character) {
                        intent.putExtra(str, ((Character) obj).charValue());
                    } else if (obj instanceof Short) {
                        intent.putExtra(str, ((Short) obj).shortValue());
                    } else if (obj instanceof Boolean) {
                        intent.putExtra(str, ((Boolean) obj).booleanValue());
                    } else if (obj instanceof Long) {
                        intent.putExtra(str, ((Long) obj).longValue());
                    } else if (obj instanceof Float) {
                        intent.putExtra(str, ((Float) obj).floatValue());
                    } else if (obj instanceof Double) {
                        intent.putExtra(str, ((Double) obj).doubleValue());
                    } else if (obj instanceof String) {
                        intent.putExtra(str, (String) obj);
                    } else if (obj instanceof CharSequence) {
                        intent.putExtra(str, (CharSequence) obj);
                    } else if (obj instanceof Parcelable) {
                        intent.putExtra(str, (Parcelable) obj);
                    } else if (obj instanceof Object[] || obj instanceof ArrayList || obj instanceof Serializable) {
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
                    } else {
                        if (obj instanceof Intent) {
                            intent.putExtra(str, (Parcelable) obj);
                        }
                    }
                }
                // Started from the target activity's context; this code leaves that activity open
                // underneath.
                activity.startActivity(intent);
                return;
            }
            // Reached for any action other than 0 or 1, and throws NullPointerException.
            throw null;
        }
        ((MallOrderListActivity) this.target).finish();
    }

}
