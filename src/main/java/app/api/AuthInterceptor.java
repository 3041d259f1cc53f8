/*
 * Adds the shared API token as request headers to each outgoing OkHttp call before passing the
 * request down the chain.
 */
package app.api;

import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口请求拦截。
 * 在这里添加请求的Header信息
 */
public final class AuthInterceptor implements Interceptor {
    public static final AuthInterceptor instance = new AuthInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder newRequestBuilder = request.newBuilder();
        // When the token is empty, the request is rebuilt without new headers. addHeader appends,
        // so any existing headers with the same names are kept.
        boolean isToken = Api.apiToken.length() > 0;
        if (isToken) {
            String token = Api.apiToken;
            newRequestBuilder.addHeader("Authori-zation", token);
            newRequestBuilder.addHeader("userId", "");
        }
        return chain.proceed(newRequestBuilder.build());
    }
}
