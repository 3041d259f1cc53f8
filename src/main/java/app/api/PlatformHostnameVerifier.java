/*
 * Checks HTTPS host names by passing them to the platform's default verifier after rejecting null
 * input.
 */
package app.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 请求主机验证。
 */
public final class PlatformHostnameVerifier implements HostnameVerifier {
  /**
   * The verifier holds no state, so this one shared instance can serve every connection.
   */
  public static final PlatformHostnameVerifier INSTANCE = new PlatformHostnameVerifier();

  /**
   * 验证
   * @return 主机名是否通过系统默认的校验
   */
  @Override
  public final boolean verify(String hostname, SSLSession session) {
    // A missing hostname or session is rejected outright; otherwise the platform default verifier
    // decides.
    if (hostname == null || session == null) {
      return false;
    }
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
