/*
 * Handles taps on the two trade settings rows by opening the matching password screen with an int
 * "type" extra. Mode 0 goes to ResetTradeActivity when the shared mine model says a trade password
 * exists, and to TradePwdVerifyActivity otherwise, both with type 2. Mode 1 goes to
 * TradePwdVerifyActivity with type 1. Each branch collects its extras as name/value pairs and
 * copies them into the Intent through a chain of type checks before starting the activity.
 */
package com.tallalia.lego.mine.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.tallalia.lego.model.MineModel;

import app.article.PayShareHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Mode 0 handles the change/set password entry, mode 1 the forgot password entry.
 */
public final class TradeSetClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 and 1 are handled.
     */
    public final int mode;
    /**
     * Held as Object and cast to TradeSetActivity on click, so any other target type fails there
     * with ClassCastException.
     */
    public final Object target;

    /**
     * Each click builds a fresh Intent; nothing is kept between clicks.
     */
    @Override
    public final void onClick(View view) {
        ArrayList<Pair> extras;
        Pair[] pairs;
        Intent intent;
        Activity activity;
        switch (this.mode) {
            case 0: {
                // Read at click time rather than when the listener was made, so the destination
                // follows the latest model value; a null model counts as no password.
                MineModel model = PayShareHelper.mineLiveData.getValue();
                if (model != null && model.getHasTradePwd()) {
                    activity = (TradeSetActivity) this.target;
                    // Both mode 0 destinations receive the same type value 2; only the destination
                    // class differs.
                    pairs = new Pair[]{new Pair<>("type", 2)};
                    extras = new ArrayList<>();
                    CollectionsKt.addAll(extras, pairs);
                    intent = new Intent(activity, ResetTradeActivity.class);
                } else {
                    activity = (TradeSetActivity) this.target;
                    pairs = new Pair[]{new Pair<>("type", 2)};
                    extras = new ArrayList<>();
                    CollectionsKt.addAll(extras, pairs);
                    // With no model or no password, the user is sent to verification instead,
                    // still with type 2.
                    intent = new Intent(activity, TradePwdVerifyActivity.class);
                }
                // Put each extra with the overload matching its runtime type.
                Iterator<Pair> iterator = extras.iterator();
                // The list holds one pair here, so the loop runs once.
                while (iterator.hasNext()) {
                    Pair pair = iterator.next();
                    // The key is cast to String, so every pair must use a String name.
                    String name = (String) pair.getFirst();
                    Object value = pair.getSecond();
                    // The Integer check comes first, so the boxed 2 from Pair("type", 2) lands
                    // here as an int extra, which the receiver can read with getIntExtra.
                    if (value instanceof Integer) {
                        intent.putExtra(name, ((Number) value).intValue());
                    } else if (value instanceof Byte) {
                        intent.putExtra(name, ((Number) value).byteValue());
                    } else if (value instanceof Character) {
                        intent.putExtra(name, ((Character) value).charValue());
                    } else if (value instanceof Short) {
                        intent.putExtra(name, ((Number) value).shortValue());
                    } else if (value instanceof Boolean) {
                        intent.putExtra(name, ((Boolean) value).booleanValue());
                    } else if (value instanceof Long) {
                        intent.putExtra(name, ((Number) value).longValue());
                    } else if (value instanceof Float) {
                        intent.putExtra(name, ((Number) value).floatValue());
                    } else if (value instanceof Double) {
                        intent.putExtra(name, ((Number) value).doubleValue());
                    } else if (value instanceof String) {
                        intent.putExtra(name, (String) value);
                    } else if (value instanceof CharSequence) {
                        intent.putExtra(name, (CharSequence) value);
                    } else if (!(value instanceof Parcelable)) {
                        // Any Serializable value, including Object arrays and ArrayList, is stored
                        // through the Serializable overload.
                        if (value instanceof Object[] || value instanceof ArrayList || value instanceof Serializable) {
                            intent.putExtra(name, (Serializable) value);
                        } else if (value instanceof boolean[]) {
                            intent.putExtra(name, (boolean[]) value);
                        } else if (value instanceof byte[]) {
                            intent.putExtra(name, (byte[]) value);
                        } else if (value instanceof short[]) {
                            intent.putExtra(name, (short[]) value);
                        } else if (value instanceof char[]) {
                            intent.putExtra(name, (char[]) value);
                        } else if (value instanceof int[]) {
                            intent.putExtra(name, (int[]) value);
                        } else if (value instanceof long[]) {
                            intent.putExtra(name, (long[]) value);
                        } else if (value instanceof float[]) {
                            intent.putExtra(name, (float[]) value);
                        } else if (value instanceof double[]) {
                            intent.putExtra(name, (double[]) value);
                        } else if (value instanceof Bundle) {
                            intent.putExtra(name, (Bundle) value);
                        } else if (value instanceof Intent) {
                            intent.putExtra(name, (Parcelable) value);
                        }
                    } else {
                        // Parcelable values, which skipped the block above, are stored here.
                        intent.putExtra(name, (Parcelable) value);
                    }
                }

                // Started from the settings activity, which is not finished and stays in the back
                // stack beneath the new screen.
                activity.startActivity(intent);
                // Returning here keeps control from reaching the mode 1 case.
                return;
            }
            case 1: {
                activity = (TradeSetActivity) this.target;
                // Mode 1 always sends type 1 to TradePwdVerifyActivity, which mode 0 can also open
                // with type 2, so this value is the only extra that tells the two entries into
                // that screen apart.
                pairs = new Pair[]{new Pair<>("type", 1)};
                extras = new ArrayList<>();
                CollectionsKt.addAll(extras, pairs);
                intent = new Intent(activity, TradePwdVerifyActivity.class);
                // Put each extra with the overload matching its runtime type.
                Iterator<Pair> iterator = extras.iterator();
                while (iterator.hasNext()) {
                    Pair pair = iterator.next();
                    // As in mode 0, a key that is not a String would throw ClassCastException
                    // here.
                    String name = (String) pair.getFirst();
                    Object value = pair.getSecond();
                    if (value instanceof Integer) {
                        intent.putExtra(name, ((Number) value).intValue());
                    } else if (value instanceof Byte) {
                        intent.putExtra(name, ((Number) value).byteValue());
                    } else if (value instanceof Character) {
                        intent.putExtra(name, ((Character) value).charValue());
                    } else if (value instanceof Short) {
                        intent.putExtra(name, ((Number) value).shortValue());
                    } else if (value instanceof Boolean) {
                        intent.putExtra(name, ((Boolean) value).booleanValue());
                    } else if (value instanceof Long) {
                        intent.putExtra(name, ((Number) value).longValue());
                    } else if (value instanceof Float) {
                        intent.putExtra(name, ((Number) value).floatValue());
                    } else if (value instanceof Double) {
                        intent.putExtra(name, ((Number) value).doubleValue());
                    } else if (value instanceof String) {
                        intent.putExtra(name, (String) value);
                    } else if (value instanceof CharSequence) {
                        intent.putExtra(name, (CharSequence) value);
                    } else if (!(value instanceof Parcelable)) {
                        if (value instanceof Object[] || value instanceof ArrayList || value instanceof Serializable) {
                            intent.putExtra(name, (Serializable) value);
                        } else if (value instanceof boolean[]) {
                            intent.putExtra(name, (boolean[]) value);
                        } else if (value instanceof byte[]) {
                            intent.putExtra(name, (byte[]) value);
                        } else if (value instanceof short[]) {
                            intent.putExtra(name, (short[]) value);
                        } else if (value instanceof char[]) {
                            intent.putExtra(name, (char[]) value);
                        } else if (value instanceof int[]) {
                            intent.putExtra(name, (int[]) value);
                        } else if (value instanceof long[]) {
                            intent.putExtra(name, (long[]) value);
                        } else if (value instanceof float[]) {
                            intent.putExtra(name, (float[]) value);
                        } else if (value instanceof double[]) {
                            intent.putExtra(name, (double[]) value);
                        } else if (value instanceof Bundle) {
                            intent.putExtra(name, (Bundle) value);
                        } else if (value instanceof Intent) {
                            intent.putExtra(name, (Parcelable) value);
                        }
                    } else {
                        intent.putExtra(name, (Parcelable) value);
                    }
                }

                activity.startActivity(intent);
                return;
            }
            default:
                // throw null raises a NullPointerException, so an unknown mode fails loudly
                // instead of doing nothing.
                throw null;
        }
    }

    /**
     * Takes the branch selector and the activity the click acts on; neither value is checked here.
     */
    public TradeSetClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
