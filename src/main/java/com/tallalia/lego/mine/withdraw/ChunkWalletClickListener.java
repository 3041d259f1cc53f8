/*
 * Handles clicks from the wallet screen's two buttons, choosing the action by the integer code
 * given at construction. Code 0 opens the withdraw page through WithdrawNavigation with the tag
 * "chunk". Code 1 builds an Intent for WithdrawRecordActivity with a "type" extra of 0 and starts
 * it from the owner. The owner is stored as Object and cast to ChunkWalletActivity when clicked,
 * so either code needs that activity as owner.
 */
package com.tallalia.lego.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.navigation.WithdrawNavigation;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ChunkWalletClickListener implements View.OnClickListener {
    /**
     * Action code: 0 for withdraw, 1 for the record list. Any other value makes onClick throw.
     */
    public final int type;
    /**
     * Held as Object. Both branches of onClick cast it to ChunkWalletActivity, so an owner of any
     * other type fails with ClassCastException on click.
     */
    public final Object owner;

    public ChunkWalletClickListener(int button, Object walletActivity) {
        this.type = button;
        this.owner = walletActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        if (type != 0) {
            // The record list is always opened with type 0. This is the only value this listener
            // passes to WithdrawRecordActivity.
            int recordType = 0;
            if (type == 1) {
                ChunkWalletActivity chunkWalletActivity = (ChunkWalletActivity) this.owner;
                ArrayList arrayList = new ArrayList();
                // Extras are first collected as key/value pairs so that one loop can add them.
                // Here the list holds only the single pair ("type", 0), whose value is boxed to an
                // Integer.
                CollectionsKt.addAll(arrayList, new Pair[]{new Pair("type", recordType)});
                Intent intent = new Intent(chunkWalletActivity, WithdrawRecordActivity.class);
                // Each extra is put into the intent according to its runtime type
                for (Pair pair : (ArrayList<Pair>) arrayList) {
                    String component1 = (String) pair.component1();
                    Object component2 = pair.component2();
                    // For the ("type", 0) pair this first check matches, so the extra is stored
                    // with putExtra(String, int).
                    if (component2 instanceof Integer) {
                        intent.putExtra(component1, ((Number) component2).intValue());
                    } else if (component2 instanceof Byte) {
                        intent.putExtra(component1, ((Number) component2).byteValue());
                    } else if (component2 instanceof Character) {
                        intent.putExtra(component1, ((Character) component2).charValue());
                    } else if (component2 instanceof Short) {
                        intent.putExtra(component1, ((Number) component2).shortValue());
                    } else if (component2 instanceof Boolean) {
                        intent.putExtra(component1, ((Boolean) component2).booleanValue());
                    } else if (component2 instanceof Long) {
                        intent.putExtra(component1, ((Number) component2).longValue());
                    } else if (component2 instanceof Float) {
                        intent.putExtra(component1, ((Number) component2).floatValue());
                    } else if (component2 instanceof Double) {
                        intent.putExtra(component1, ((Number) component2).doubleValue());
                    } else if (component2 instanceof String) {
                        // String is tested before CharSequence because every String is a
                        // CharSequence. The later check therefore catches only other CharSequence
                        // types.
                        intent.putExtra(component1, (String) component2);
                    } else if (component2 instanceof CharSequence) {
                        intent.putExtra(component1, (CharSequence) component2);
                    } else if (!(component2 instanceof Parcelable)) {
                        if (component2 instanceof Object[]) {
                            // Object arrays and ArrayLists are both put as Serializable. A value
                            // matching none of the checks in this branch adds no extra.
                            intent.putExtra(component1, (Serializable) component2);
                        } else if (component2 instanceof ArrayList) {
                            intent.putExtra(component1, (Serializable) component2);
                        } else if (component2 instanceof Serializable) {
                            intent.putExtra(component1, (Serializable) component2);
                        } else if (component2 instanceof boolean[]) {
                            intent.putExtra(component1, (boolean[]) component2);
                        } else if (component2 instanceof byte[]) {
                            intent.putExtra(component1, (byte[]) component2);
                        } else if (component2 instanceof short[]) {
                            intent.putExtra(component1, (short[]) component2);
                        } else if (component2 instanceof char[]) {
                            intent.putExtra(component1, (char[]) component2);
                        } else if (component2 instanceof int[]) {
                            intent.putExtra(component1, (int[]) component2);
                        } else if (component2 instanceof long[]) {
                            intent.putExtra(component1, (long[]) component2);
                        } else if (component2 instanceof float[]) {
                            intent.putExtra(component1, (float[]) component2);
                        } else if (component2 instanceof double[]) {
                            intent.putExtra(component1, (double[]) component2);
                        } else if (component2 instanceof Bundle) {
                            intent.putExtra(component1, (Bundle) component2);
                        } else if (component2 instanceof Intent) {
                            intent.putExtra(component1, (Parcelable) component2);
                        }
                    } else {
                        intent.putExtra(component1, (Parcelable) component2);
                    }
                }
                chunkWalletActivity.startActivity(intent);
                return;
            }
            // Reached for any code other than 0 or 1. Throwing null raises a NullPointerException.
            throw null;
        }
        // Code 0: the owner activity and the tag "chunk" are handed to
        // WithdrawNavigation.openWithdrawPage.
        WithdrawNavigation.openWithdrawPage((ChunkWalletActivity) this.owner, "chunk");
    }
}
