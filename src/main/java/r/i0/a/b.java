package r.i0.a;

import d.h.b.j_2;
import d.h.b.z;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import o.d0;
import o.x;

import p.e;
import p.f;

import r.h;

/** 转换请求体到流中 */
public final class b<T> implements h {

    /**
     * Every request body is labelled as JSON in UTF-8, the same charset d the writer encodes with.
     */
    public static final x c = x.b("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final j_2 a;
    public final z<T> b;

    public b(j_2 gson, z<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        f buffer = new f();
        Writer writer = new OutputStreamWriter(new e(buffer), d);
        d.h.b.e0.c jsonWriter = a.f(writer);
        // The unchecked cast assumes the caller passes a value of the adapter's type.
        b.b(jsonWriter, (T) value);
        // Must run before buffer.K() so output still held in the writer chain reaches the buffer.
        jsonWriter.close();
        return new d0(c, buffer.K());
    }
}
