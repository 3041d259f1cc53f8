// Stand-in for the Alipay SDK's own crypto helper under the name the copied SDK class imports: hands on to the served SDK's class.
package security.crypto;

public final class CryptoUtil {
    public static String getKey() {
        return com.alipay.sdk.m.e0.c.a();
    }

    public static String decrypt(String key, String value) {
        return com.alipay.sdk.m.e0.c.a(key, value);
    }

    public static String encrypt(String key, String value) {
        return com.alipay.sdk.m.e0.c.b(key, value);
    }
}
