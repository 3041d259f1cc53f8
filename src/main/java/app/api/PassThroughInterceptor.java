/*
 * Forwards each request without changing its headers, URL or body. It rebuilds the request from
 * its own builder, so it can be added wherever an interceptor is needed without altering traffic.
 */
package app.api;

import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 原样转发请求的拦截器
 */
public final class PassThroughInterceptor implements Interceptor {
    public static final PassThroughInterceptor instance = new PassThroughInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder newRequestBuilder = request.newBuilder();
        return chain.proceed(newRequestBuilder.build());
    }
}
