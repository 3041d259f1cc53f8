package r.i0.a;

import d.h.b.j_2;
import d.h.b.p_2;
import d.h.b.z;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import o.j0;

import r.h;

/** 转换流到实体类中 */
public final class c<T> implements h {
    public final j_2 a;
    public final z<T> b_3;

    public c(j_2 gson, z<T> adapter) {
        this.a = gson;
        this.b_3 = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        j0 body = (j0) value;
        Reader reader = body.c();
        Objects.requireNonNull(a);
        d.h.b.e0.a jsonReader = new d.h.b.e0.a(reader);
        jsonReader.f = a.j;
        try {
            T result = b_3.a(jsonReader);
            // Content after the first value is rejected rather than ignored, so a body with extra
            // data fails instead of parsing partially.
            if (jsonReader.Z() != d.h.b.e0.b.END_DOCUMENT) {
                throw new p_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }
}
