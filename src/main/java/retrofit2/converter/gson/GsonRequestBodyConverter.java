/*
 * Serializes one value into a JSON request body. The TypeAdapter writes through a Gson JsonWriter,
 * which feeds an OutputStreamWriter over an okio Buffer. The filled buffer then becomes a
 * RequestBody with the JSON media type. Gson supplies the writer settings and the adapter does the
 * value-specific writing; both are set once in the constructor and used by every call.
 */
package retrofit2.converter.gson;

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
public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Every request body is labelled as JSON in UTF-8, the same charset UTF_8 the writer encodes with.
     */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // Each call builds its own Buffer and writer chain, so no output carries over from one
        // conversion to the next.
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Must run before buffer.readByteString() so output still held in the writer chain reaches the buffer.
        jsonWriter.close();
        // readByteString drains the whole buffer, so the body holds the complete JSON text written
        // above.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
