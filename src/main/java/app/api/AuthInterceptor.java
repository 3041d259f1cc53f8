package app.api;

import java.util.Objects;

import o.c0;
import o.h0;
import o.w;

/**
 * 接口请求拦截。
 * 在这里添加请求的Header信息
 */
public final class AuthInterceptor implements w {
    public static final AuthInterceptor instance = new AuthInterceptor();

    @Override
    public final h0 a(w.a chain) {
        o.m0.h.f realChain = (o.m0.h.f) chain;
        c0 request = realChain.e;
        Objects.requireNonNull(request);
        c0.a newRequestBuilder = new c0.a(request);
        // Headers are added only when a token is set. With an empty token the request is only
        // rebuilt and then sent on unchanged.
        boolean isToken = Api.apiToken.length() > 0;
        if (isToken) {
            String token = Api.apiToken;
            newRequestBuilder.c.a("Authori-zation", token);
            newRequestBuilder.c.a("userId", "");
        }
        return realChain.b(newRequestBuilder.a(), realChain.b, realChain.c);
    }
}
