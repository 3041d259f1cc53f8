/*
 * Click handler for two MallFragment views, chosen by which. Action 0 opens ChunkWalletActivity;
 * action 1 opens a page through PageLauncher with code 3 and a fixed title. Both act only when
 * Api.apiToken is non-empty and otherwise ignore the tap. For action 0 the Intent is built by
 * copying key/value pairs into extras by their runtime type, then started from the fragment.
 */
package app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.api.Api;
import app.article.PageLauncher;
import com.tallalia.lego.mine.withdraw.ChunkWalletActivity;

import java.io.Serializable;
import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MallClickListener implements View.OnClickListener {
    /**
     * Selects the action: MallFragment passes 0 for the balance view and 1 for the provider-power
     * view.
     */
    public final int which;
    /**
     * Must be a MallFragment for both actions, because it is cast on click.
     */
    public final Object target;

    public MallClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int which = this.which;
        boolean loggedIn = true;
        if (which != 0) {
            if (which != 1) {
                // Any which other than 0 or 1 throws a NullPointerException here.
                throw null;
            }
            // An empty token counts as logged out, so the tap does nothing.
            if (Api.apiToken.length() <= 0) {
                loggedIn = false;
            }
            if (loggedIn) {
                PageLauncher.INSTANCE.openFromFragment((MallFragment) this.target, 3, "服务商权益");
                return;
            }
            return;
        }
        if (Api.apiToken.length() <= 0) {
            loggedIn = false;
        }
        if (loggedIn) {
            MallFragment fragment = (MallFragment) this.target;
            Pair[] pairs = new Pair[0];
            FragmentActivity activity = fragment.getActivity();
            // getActivity returns null once the fragment is detached, and the tap is then dropped
            // without starting anything.
            if (activity != null) {
                ArrayList list = new ArrayList();
                // Pairs are copied into a list, and each becomes one extra keyed by the pair's
                // first element, which must be a String or the cast throws.
                CollectionsKt.addAll(list, pairs);
                Intent intent = new Intent(activity, ChunkWalletActivity.class);
                for (Object entry : list) {
                    Intent addedExtras;
                    Pair pair = (Pair) entry;
                    String key = (String) pair.getFirst();
                    Object value = pair.getSecond();
                    // The instanceof chain picks the putExtra overload. Order matters: String is
                    // checked before CharSequence, and Parcelable before the Serializable check,
                    // so a value matching several types goes to the earliest branch.
                    if (value instanceof Integer) {
                        addedExtras = intent.putExtra(key, ((Number) value).intValue());
                    } else if (value instanceof Byte) {
                        addedExtras = intent.putExtra(key, ((Number) value).byteValue());
                    } else if (value instanceof Character) {
                        addedExtras = intent.putExtra(key, ((Character) value).charValue());
                    } else if (value instanceof Short) {
                        addedExtras = intent.putExtra(key, ((Number) value).shortValue());
                    } else if (value instanceof Boolean) {
                        addedExtras = intent.putExtra(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Long) {
                        addedExtras = intent.putExtra(key, ((Number) value).longValue());
                    } else if (value instanceof Float) {
                        addedExtras = intent.putExtra(key, ((Number) value).floatValue());
                    } else if (value instanceof Double) {
                        addedExtras = intent.putExtra(key, ((Number) value).doubleValue());
                    } else if (value instanceof String) {
                        addedExtras = intent.putExtra(key, (String) value);
                    } else if (value instanceof CharSequence) {
                        addedExtras = intent.putExtra(key, (CharSequence) value);
                    } else if (!(value instanceof Parcelable)) {
                        // Object arrays, ArrayList and any other Serializable value are stored
                        // through the Serializable overload.
                        if (value instanceof Object[] || value instanceof ArrayList || value instanceof Serializable) {
                            addedExtras = intent.putExtra(key, (Serializable) value);
                        } else if (value instanceof boolean[]) {
                            addedExtras = intent.putExtra(key, (boolean[]) value);
                        } else if (value instanceof byte[]) {
                            addedExtras = intent.putExtra(key, (byte[]) value);
                        } else if (value instanceof short[]) {
                            addedExtras = intent.putExtra(key, (short[]) value);
                        } else if (value instanceof char[]) {
                            addedExtras = intent.putExtra(key, (char[]) value);
                        } else if (value instanceof int[]) {
                            addedExtras = intent.putExtra(key, (int[]) value);
                        } else if (value instanceof long[]) {
                            addedExtras = intent.putExtra(key, (long[]) value);
                        } else if (value instanceof float[]) {
                            addedExtras = intent.putExtra(key, (float[]) value);
                        } else if (value instanceof double[]) {
                            addedExtras = intent.putExtra(key, (double[]) value);
                        } else if (value instanceof Bundle) {
                            addedExtras = intent.putExtra(key, (Bundle) value);
                        } else {
                            if (!(value instanceof Intent)) {
                                // A value of none of the listed types is skipped and adds no
                                // extra.
                                continue;
                            }
                            addedExtras = intent.putExtra(key, (Parcelable) value);
                        }
                    } else {
                        addedExtras = intent.putExtra(key, (Parcelable) value);
                    }
                    // putExtra returns the intent itself; the check only asserts that the result
                    // is not null.
                    Intrinsics.checkNotNullExpressionValue(addedExtras, "putExtra(name, value)");
                }
                fragment.startActivity(intent);
            }
        }
    }
}
