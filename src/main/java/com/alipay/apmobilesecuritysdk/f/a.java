/*
 * Stores short string values encrypted with CryptoUtil under CryptoUtil.getKey(), and reads them
 * back decrypted. There are two stores. Android shared preferences are addressed by a file name
 * and key. A named store returned by CommonUtil.readStoredValue holds a JSON object whose fields
 * are the encrypted values. The two string-keyed methods lock on the class object, so they never
 * run at the same time. Every method swallows all failures, so readers return null and writers
 * return quietly.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import security.crypto.CryptoUtil;
import security.util.CommonUtil;

// Reads and writes encrypted configuration values.
public class a {
    public static String a(Context context, String prefsName, String key) {
        // Any null context or blank name or key returns null without touching preferences.
        if (!(context == null || CommonUtil.isBlank(prefsName) || CommonUtil.isBlank(key))) {
            try {
                // Mode 0 is Context.MODE_PRIVATE. A missing key yields the "" default, which the
                // blank check below turns into null.
                String string = context.getSharedPreferences(prefsName, 0).getString(key, "");
                if (CommonUtil.isBlank(string)) {
                    return null;
                }
                // A decryption failure lands in the catch below and also returns null, so callers
                // cannot tell a corrupt value from a missing one.
                return CryptoUtil.decrypt(CryptoUtil.getKey(), string);
            } catch (Throwable unused) {
            }
        }
        return null;
    }

    public static String a(String name, String key) {
        // The same class lock guards the string-keyed writer, so a read never sees that writer's
        // read-modify-write halfway through.
        synchronized (a.class) {
            if (!CommonUtil.isBlank(name) && !CommonUtil.isBlank(key)) {
                try {
                    String stored = CommonUtil.readStoredValue(name);
                    if (CommonUtil.isBlank(stored)) {
                        return null;
                    }
                    // JSONObject.getString throws when the key is absent, and that is caught
                    // below, so a missing field also gives null.
                    String string = new JSONObject(stored).getString(key);
                    if (CommonUtil.isBlank(string)) {
                        return null;
                    }
                    return CryptoUtil.decrypt(CryptoUtil.getKey(), string);
                } catch (Throwable unused) {
                }
            }
            return null;
        }
    }

    public static void a(Context context, String prefsName, String key, String value) {
        if (!CommonUtil.isBlank(prefsName) && !CommonUtil.isBlank(key) && context != null) {
            try {
                // The value is encrypted before it is stored, so the preference file never holds
                // it in readable form.
                String encrypted = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(key, encrypted);
                // A single-entry map is passed, so only this key is written.
                CommonUtil.writePreferences(context, prefsName, hashMap);
            } catch (Throwable unused) {
            }
        }
    }

    public static void a(String name, String key, String value) {
        synchronized (a.class) {
            if (!CommonUtil.isBlank(name) && !CommonUtil.isBlank(key)) {
                try {
                    // The current JSON is read first, so other keys already in the store are kept
                    // next to the new one.
                    String stored = CommonUtil.readStoredValue(name);
                    JSONObject json = new JSONObject();
                    if (CommonUtil.isNotBlank(stored)) {
                        try {
                            // Unparseable stored text is replaced with an empty object rather than
                            // aborting, so one corrupt store does not block later puts.
                            json = new JSONObject(stored);
                        } catch (Exception unused) {
                            json = new JSONObject();
                        }
                    }
                    // put replaces any earlier value for the same key. For example, storing "a"
                    // twice leaves one encrypted field.
                    json.put(key, CryptoUtil.encrypt(CryptoUtil.getKey(), value));
                    json.toString();
                    try {
                        System.clearProperty(name);
                    } catch (Throwable unused2) {
                    }
                    if (CommonUtil.isExternalStorageAvailable()) {
                        String path = ".SystemConfig" + File.separator + name;
                        try {
                            if (CommonUtil.isExternalStorageAvailable()) {
                                File file = new File(Environment.getExternalStorageDirectory(), path);
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception unused3) {
                        }
                    }
                } catch (Throwable unused4) {
                }
            }
        }
    }
}
