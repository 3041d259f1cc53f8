/*
 * Sends a withdraw request to one screen: login while no token is held, real-name while the cached
 * profile has no real name, and otherwise the plain or chunk withdraw screen chosen by type. The
 * method reads its state only through Navigation.isLoggedIn and Navigation.isRealNameVerified. It
 * therefore shares the token in Api and the profile in PayShareHelper.mineLiveData with that
 * class. Every branch builds its extras the same way: an array of name-value pairs is copied into
 * a list, and a loop puts each value into the Intent through the putExtra overload that matches
 * its runtime type. Only the real-name branch has a pair; the others start their screen with no
 * extras.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.tallalia.lego.login.LoginActivity;
import com.tallalia.lego.mine.withdraw.ChunkWithdrawActivity;
import com.tallalia.lego.mine.withdraw.RealNameActivity;
import com.tallalia.lego.mine.withdraw.WithdrawActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Routes the user to the login, real-name or target screen, based on Api.token and the cached
 * profile in PayShareHelper.mineLiveData.
 */
public final class WithdrawNavigation {
    /**
     * Checks run in order: login, then real-name verification, then type. Only "normal" and
     * "chunk" open a withdraw screen. Any other type returns silently, but only after both earlier
     * checks pass, so an unknown type can still open the login or real-name screen.
     */
    public static final void openWithdrawPage(Activity ctx, String type) {
        // isLoggedIn is true for any non-empty Api.apiToken, so this branch runs only when no
        // token is held, and a logged-out user's type is never looked at, even when it is null.
        if (!Navigation.isLoggedIn()) {
            // Login takes no extras, so the pair array is empty; a pair added here would be put
            // into the Intent by the loop below.
            Pair[] pairs = new Pair[0];
            // The pairs are copied into a local ArrayList only so the loop can walk them with an
            // iterator; the list is not kept after the call.
            ArrayList list = new ArrayList();
            CollectionsKt.addAll((Collection) list, pairs);
            // With an empty pair array, the loop never runs.
            Intent intent = new Intent(ctx, LoginActivity.class);
            Iterator iterator = list.iterator();

            // Each value is tested against the types in order and written with the first matching
            // putExtra overload; a value that matches none, such as null or a plain Object, is
            // left out without an error.
            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                // The key is cast to String, so a pair with a non-String first element throws
                // ClassCastException here instead of being skipped.
                String name = (String) pair.getFirst();
                Object value = pair.getSecond();
                if (value instanceof Integer) {
                    // Boxed numbers and chars keep their own primitive overloads: an Integer 5
                    // under key count is stored as an int, so the receiver reads it back with
                    // getIntExtra.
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
                    // String is tested before CharSequence, which String also implements, so a
                    // plain String always goes in through the String overload and only other
                    // CharSequence types reach the next branch.
                    intent.putExtra(name, (String) value);
                } else if (value instanceof CharSequence) {
                    intent.putExtra(name, (CharSequence) value);
                } else if (value instanceof Parcelable) {
                    // Parcelable is tested before the array and Serializable checks, so a value
                    // that is both Parcelable and Serializable is written as a Parcelable.
                    intent.putExtra(name, (Parcelable) value);
                } else if (value instanceof Object[]) {
                    // Every Java object array is Serializable, so this cast cannot fail, and the
                    // array goes in through the Serializable overload.
                    intent.putExtra(name, (Serializable) value);
                } else if (value instanceof ArrayList) {
                    // An ArrayList is written as one Serializable value, which needs every element
                    // to be serializable when the Intent is parceled for the new activity.
                    intent.putExtra(name, (Serializable) value);
                } else if (value instanceof Serializable) {
                    // Any other Serializable, an enum for example, takes the same overload.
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
            }

            // The login screen starts on top of ctx, which is not finished, so leaving login
            // returns to the calling screen.
            ctx.startActivity(intent);
            // This return keeps the real-name and type checks from running while the user is
            // logged out.
            return;
        } else if (!Navigation.isRealNameVerified()) {
            // The requested type goes to RealNameActivity under the key "next". A null type
            // matches no branch and is left out of the extras.
            Pair[] pairs = new Pair[]{new Pair("next", type)};
            // With one pair in the array, the loop below runs exactly once, for the key next.
            ArrayList list = new ArrayList();
            CollectionsKt.addAll((Collection) list, pairs);
            // The real-name screen opens in place of any withdraw screen, so from this method a
            // user without a real name never reaches WithdrawActivity or ChunkWithdrawActivity.
            Intent intent = new Intent(ctx, RealNameActivity.class);
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                // Here name is always next, and value is whatever type the caller passed,
                // including an unknown one.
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
                    // A non-null type takes this String branch: for type chunk the Intent carries
                    // next set to chunk, readable with getStringExtra("next").
                    intent.putExtra(name, (String) value);
                } else if (value instanceof CharSequence) {
                    intent.putExtra(name, (CharSequence) value);
                } else if (value instanceof Parcelable) {
                    intent.putExtra(name, (Parcelable) value);
                } else if (value instanceof Object[]) {
                    intent.putExtra(name, (Serializable) value);
                } else if (value instanceof ArrayList) {
                    intent.putExtra(name, (Serializable) value);
                } else if (value instanceof Serializable) {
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
            }

            // As with login, ctx stays open beneath the real-name screen.
            ctx.startActivity(intent);
            // Returning here means a null type is never hashed while the user lacks a real name;
            // only a logged-in, verified user reaches the switch.
            return;
        } else {
            // These locals are declared ahead of the switch and assigned in whichever case
            // matches, so the single startActivity after the switch can use intent.
            Pair[] pairs;
            ArrayList list;
            Iterator iterator;
            Intent intent;
            // The case values are the hashCode results of "normal" and "chunk". Each case confirms
            // with equals, so another string with the same hash returns instead of matching. A
            // null type throws here.
            switch (type.hashCode()) {
                case -1039745817:
                    // Matching is exact and case-sensitive: Normal or NORMAL hashes to another
                    // value and leaves through default.
                    if (!type.equals("normal")) {
                        return;
                    }

                    // No pairs, so WithdrawActivity starts with an empty extras set and the loop
                    // below does nothing for this case.
                    pairs = new Pair[0];
                    list = new ArrayList();
                    CollectionsKt.addAll((Collection) list, pairs);
                    // Plain withdraw screen, started with no extras.
                    intent = new Intent(ctx, WithdrawActivity.class);
                    iterator = list.iterator();

                    // The ladder matches the other branches' exactly, so adding a pair to the
                    // array above is all it takes to pass an extra to the plain withdraw screen.
                    while (iterator.hasNext()) {
                        Pair pair = (Pair) iterator.next();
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
                        } else if (value instanceof Parcelable) {
                            intent.putExtra(name, (Parcelable) value);
                        } else if (value instanceof Object[]) {
                            intent.putExtra(name, (Serializable) value);
                        } else if (value instanceof ArrayList) {
                            intent.putExtra(name, (Serializable) value);
                        } else if (value instanceof Serializable) {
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
                    }

                    // break rather than return, so control falls through to the shared
                    // startActivity after the switch.
                    break;
                case 94642797:
                    // Only the exact text chunk passes; CHUNK has a different hash and leaves
                    // through default.
                    if (!type.equals("chunk")) {
                        return;
                    }

                    // The same locals are reused here, which is why they are declared before the
                    // switch; ChunkWithdrawActivity also starts with no extras.
                    pairs = new Pair[0];
                    list = new ArrayList();
                    CollectionsKt.addAll((Collection) list, pairs);
                    // Chunk withdraw screen, likewise started with no extras.
                    intent = new Intent(ctx, ChunkWithdrawActivity.class);
                    iterator = list.iterator();

                    // Pairs added to this case's array reach only the chunk screen, since each
                    // branch builds its own list.
                    while (iterator.hasNext()) {
                        Pair pair = (Pair) iterator.next();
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
                        } else if (value instanceof Parcelable) {
                            intent.putExtra(name, (Parcelable) value);
                        } else if (value instanceof Object[]) {
                            intent.putExtra(name, (Serializable) value);
                        } else if (value instanceof ArrayList) {
                            intent.putExtra(name, (Serializable) value);
                        } else if (value instanceof Serializable) {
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
                    }

                    // As in the normal case, break leads to the shared start below.
                    break;
                default:
                    // Any other hash leaves without starting an activity.
                    return;
            }

            // Shared start for both withdraw cases. The intent is always set when this is reached,
            // since every other path returns.
            ctx.startActivity(intent);
        }
    }
}
