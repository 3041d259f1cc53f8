// Stand-in for the Alipay SDK's own string and storage helpers under the name the copied SDK class imports: hands on to the served SDK's classes.
package security.util;

import android.content.Context;
import android.os.Environment;

import java.util.Map;

public final class CommonUtil {
    public static boolean isBlank(String s) {
        return com.alipay.sdk.m.d0.a.a(s);
    }

    public static boolean isNotBlank(String s) {
        return com.alipay.sdk.m.d0.a.b(s);
    }

    public static String readStoredValue(String name) {
        return com.alipay.sdk.m.g0.b.a(name);
    }

    public static void writePreferences(Context context, String prefsName, Map<String, String> values) {
        com.alipay.sdk.m.g0.e.a(context, prefsName, values);
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
