/*
 * Click listener that the address list attaches to its back control and its action control,
 * choosing its behaviour by the int action given at construction. Action 0 finishes the target
 * activity. Action 1 starts EditAddressActivity for a result with request code 2, and
 * AddressListActivity answers that in onActivityResult by reloading when RESULT_OK comes back.
 */
package com.tallalia.lego.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;

// action 0 closes the screen, action 1 opens the editor for a new address
public final class ClickDelegate implements View.OnClickListener {
    /**
     * Fixed at construction, it selects the branch taken in onClick.
     */
    public final int action;
    /**
     * Held as Object but cast to AddressListActivity in each handled branch, so it must be an
     * instance of that class.
     */
    public final Object target;

    /**
     * The activity is kept by reference and is not checked until onClick casts it.
     */
    public ClickDelegate(int action, Object listActivity) {
        this.action = action;
        this.target = listActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action == 0) {
            ((AddressListActivity) this.target).finish();
        } else if (action == 1) {
            AddressListActivity addressListActivity = (AddressListActivity) this.target;
            AddressListActivity addressListActivity2 = addressListActivity;
            // The array is empty, so the loop below never runs and the editor starts with no
            // extras, only its component.
            Pair[] pairArr = new Pair[0];
            Intent intent = new Intent(addressListActivity2, EditAddressActivity.class);
            // Uses the same type-to-putExtra dispatch as the edit path in AddressListActivity,
            // testing the value's runtime class in order.
            for (Pair pair : pairArr) {
                String str = (String) pair.component1();
                Object obj = pair.component2();
                if (obj instanceof Integer) {
                    intent.putExtra(str, ((Number) obj).intValue());
                } else if (obj instanceof Byte) {
                    intent.putExtra(str, ((Number) obj).byteValue());
                } else if (obj instanceof Character) {
                    intent.putExtra(str, ((Character) obj).charValue());
                } else if (obj instanceof Short) {
                    intent.putExtra(str, ((Number) obj).shortValue());
                } else if (obj instanceof Boolean) {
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
                } else if (obj instanceof Object[]) {
                    intent.putExtra(str, (Serializable) obj);
                } else if (obj instanceof ArrayList) {
                    intent.putExtra(str, (Serializable) obj);
                } else if (obj instanceof Serializable) {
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
            // Request code 2 separates this launch from row edits, which use 1, though the list
            // reloads on RESULT_OK for either.
            addressListActivity.startActivityForResult(intent, 2);
        } else {
            // Only 0 and 1 are handled, and any other action raises a NullPointerException when
            // the view is clicked.
            throw null;
        }
    }
}
