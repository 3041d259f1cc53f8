package app.api;

import java.util.Objects;

import o.c0;
import o.h0;
import o.w;

/**
 * 原样转发请求的拦截器
 */
public final class PassThroughInterceptor implements w {
    public static final PassThroughInterceptor instance = new PassThroughInterceptor();

    @Override
    public final h0 a(w.a chain) {
        o.m0.h.f realChain = (o.m0.h.f) chain;
        c0 request = realChain.e;
        Objects.requireNonNull(request);
        // The request is rebuilt from a copy and forwarded with no header changes.
        c0.a newRequestBuilder = new c0.a(request);
        return realChain.b(newRequestBuilder.a(), realChain.b, realChain.c);
    }
}
