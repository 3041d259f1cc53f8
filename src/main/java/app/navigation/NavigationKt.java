package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;

import com.tallalia.lego.base.WebActivity;
import com.tallalia.lego.login.LoginActivity;
import com.tallalia.lego.mine.withdraw.ChunkWithdrawActivity;
import com.tallalia.lego.mine.withdraw.RealNameActivity;
import com.tallalia.lego.mine.withdraw.WithdrawActivity;
import com.tallalia.lego.model.MineModel;

import app.api.Api;
import app.api.AppExtensions;
import app.article.PayShareHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import n.Pair;
import n.k.CollectionsKt;
import n.r.StringsKt;

/**
 * Routes the user to the login, real-name or target screen, based on Api.token and the cached
 * profile in PayShareHelper.mineLiveData.
 */
public final class NavigationKt {
    /**
     * Any non-empty token counts as logged in, with no server check here. A null token would
     * throw.
     */
    public static final boolean isLoggedIn() {
        return Api.token.length() > 0;
    }

    /**
     * Reads the last cached profile value. With no profile loaded, null is passed to hasValue.
     */
    public static final boolean isRealNameVerified() {
        PayShareHelper helper = PayShareHelper.INSTANCE;
        // The unchecked cast requires the LiveData to hold a MineModel. Anything else throws
        // ClassCastException.
        MineModel model = (MineModel) PayShareHelper.mineLiveData.getValue();
        return AppExtensions.INSTANCE.hasValue(model != null ? model.getRealName() : null);
    }

    /**
     * Opens the reward web page only for a logged-in user with a non-blank uid. Every other case,
     * including logged in with a missing or blank uid, opens the login screen instead.
     */
    public static final void openRewardPage(Activity ctx) {
        if (isLoggedIn()) {
            PayShareHelper helper = PayShareHelper.INSTANCE;
            LiveData liveData = PayShareHelper.mineLiveData;
            MineModel model = (MineModel) liveData.getValue();
            String userId = null;
            String uid;
            if (model != null) {
                uid = model.getUid();
            } else {
                uid = null;
            }

            // A blank uid is handled like a missing profile and falls through to login.
            if (uid != null && !StringsKt.isBlank(uid)) {
                // The LiveData is read a second time. If the value became null between reads,
                // userId falls back to an empty string rather than null.
                MineModel currentModel = (MineModel) liveData.getValue();
                if (currentModel != null) {
                    userId = currentModel.getUid();
                }
                if (userId == null) {
                    userId = "";
                }
                // The sign is the upper-cased MD5 of the channel prefix joined to
                // "sdkUserId=<uid>&". For uid 42 the hashed text ends in "sdkUserId=42&". Changing
                // the uid, the separators or the case changes the sign.
                String sign = AppExtensions.INSTANCE.md5("YOUR_CHANNEL_ID-YOUR_CHANNEL_SECRET:sdkUserId=" + userId + "&").toUpperCase();
                // The same userId goes into both the hashed text and the query, so the two must
                // stay in step.
                WebActivity.start(ctx, "\u60ac\u8d4f\u4efb\u52a1",
                        "https://sdkh5.gouzixsw.com/#/?channelId=YOUR_CHANNEL_ID&userId=" + userId + "&sign=" + sign);
                // Returning here skips the login fallback below.
                return;
            }
        }

        // The pair array is empty, so the loop adds nothing and the login screen starts with no
        // extras.
        Pair[] pairs = new Pair[0];
        ArrayList list = new ArrayList();
        CollectionsKt.addAll((Collection) list, pairs);
        Intent intent = new Intent(ctx, LoginActivity.class);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            String name = (String) pair.first;
            Object value = pair.second;
            // Branch order picks the putExtra overload. String is tested before CharSequence, and
            // Parcelable before Serializable, so a value that is both goes in as Parcelable. Null
            // values and types matching no branch are dropped without error.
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

        // Starting from the caller's Activity means no new-task flag is needed.
        ctx.startActivity(intent);
    }

    /**
     * Checks run in order: login, then real-name verification, then type. Only "normal" and
     * "chunk" open a withdraw screen. Any other type returns silently, but only after both earlier
     * checks pass, so an unknown type can still open the login or real-name screen.
     */
    public static final void openWithdrawPage(Activity ctx, String type) {
        if (!isLoggedIn()) {
            Pair[] pairs = new Pair[0];
            ArrayList list = new ArrayList();
            CollectionsKt.addAll((Collection) list, pairs);
            // This uses the same empty-extras pattern as openRewardPage, so the loop never runs.
            Intent intent = new Intent(ctx, LoginActivity.class);
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                String name = (String) pair.first;
                Object value = pair.second;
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

            ctx.startActivity(intent);
            return;
        } else if (!isRealNameVerified()) {
            // The requested type goes to RealNameActivity under the key "next". A null type
            // matches no branch and is left out of the extras.
            Pair[] pairs = new Pair[]{new Pair("next", type)};
            ArrayList list = new ArrayList();
            CollectionsKt.addAll((Collection) list, pairs);
            Intent intent = new Intent(ctx, RealNameActivity.class);
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                String name = (String) pair.first;
                Object value = pair.second;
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

            ctx.startActivity(intent);
            return;
        } else {
            Pair[] pairs;
            ArrayList list;
            Iterator iterator;
            Intent intent;
            // The case values are the hashCode results of "normal" and "chunk". Each case confirms
            // with equals, so another string with the same hash returns instead of matching. A
            // null type throws here.
            switch (type.hashCode()) {
                case -1039745817:
                    if (!type.equals("normal")) {
                        return;
                    }

                    pairs = new Pair[0];
                    list = new ArrayList();
                    CollectionsKt.addAll((Collection) list, pairs);
                    // Plain withdraw screen, started with no extras.
                    intent = new Intent(ctx, WithdrawActivity.class);
                    iterator = list.iterator();

                    while (iterator.hasNext()) {
                        Pair pair = (Pair) iterator.next();
                        String name = (String) pair.first;
                        Object value = pair.second;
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

                    break;
                case 94642797:
                    if (!type.equals("chunk")) {
                        return;
                    }

                    pairs = new Pair[0];
                    list = new ArrayList();
                    CollectionsKt.addAll((Collection) list, pairs);
                    // Chunk withdraw screen, likewise started with no extras.
                    intent = new Intent(ctx, ChunkWithdrawActivity.class);
                    iterator = list.iterator();

                    while (iterator.hasNext()) {
                        Pair pair = (Pair) iterator.next();
                        String name = (String) pair.first;
                        Object value = pair.second;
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
