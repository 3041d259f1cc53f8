package r.i0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Buffer;

import retrofit2.Converter;

/** 转换请求体到流中 */
public final class b<T> implements Converter<T, RequestBody> {

    /**
     * Every request body is labelled as JSON in UTF-8, the same charset d the writer encodes with.
     */
    public static final MediaType c = MediaType.get("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final Gson a;
    public final TypeAdapter<T> b;

    public b(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), d);
        com.google.gson.stream.JsonWriter jsonWriter = a.newJsonWriter(writer);
        // The unchecked cast assumes the caller passes a value of the adapter's type.
        b.write(jsonWriter, (T) value);
        // Must run before buffer.readByteString() so output still held in the writer chain reaches the buffer.
        jsonWriter.close();
        return RequestBody.create(c, buffer.readByteString());
    }
}
