/*
 * Trusts whatever the platform's default certificate store trusts, by forwarding every check to
 * the system X509TrustManager. platformTrustManager builds that manager from TrustManagerFactory's
 * default algorithm and a null key store, and every method calls it afresh. A client or server
 * check passes when it returns without throwing. A failure while building the manager becomes a
 * CertificateException, so a check that cannot run fails rather than passes.
 */
package app.api;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 信任验证类,按系统默认的证书库校验
 */
public final class PlatformTrustManager implements X509TrustManager {

    /**
     * 获取系统默认的证书校验器
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Only the first X509 manager in the factory's list is used, and any others are
            // ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping the error leaves callers with only CertificateException to handle, the
            // checked type that the X509TrustManager methods declare.
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509 manager; the caller sees a certificate
        // failure and the connection is refused.
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * 检查客户端是否可信,没有异常则可信
     * @param chain 数据
     * @param authType 认证类型
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The default manager is looked up again on every check, so each call repeats the factory
        // setup.
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    /**
     * 检查服务器是否可信,没有异常则可信
     * @param chain 数据
     * @param authType 认证类型
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    /**
     * 可信的根证书。
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // If the default manager cannot be obtained, an empty issuer list is returned instead
            // of an exception.
            return new X509Certificate[]{};
        }
    }
}
