package r.i0.a;

import d.h.b.j_2;
import d.h.b.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import o.g0;
import o.j0;

import r.c0;
import r.h;

/** Gson转换 */
public final class a extends h.a {

    public final j_2 a;

    /**
     * Holds the shared instance used to look up adapters in both directions.
     */
    public a(j_2 gson) {
        this.a = gson;
    }

    @Override
    public h<?, g0> a(Type type,
                      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, c0 retrofit) {
        // The adapter is found from the full declared Type on each call, and the annotations and
        // c0 are not used.
        z<?> adapter = a.d(new d.h.b.d0.a<>(type));
        return new b<>(a, adapter);
    }

    @Override
    public h<j0, ?> b(Type type,
                      Annotation[] annotations, c0 retrofit) {
        // Same lookup as the request side. b writes values into bodies, and c reads bodies back
        // into values.
        z<?> adapter = a.d(new d.h.b.d0.a<>(type));
        return new c<>(a, adapter);
    }
}
