/*
 * Turns a response body into a T. The body's character stream is wrapped in a Gson JsonReader and
 * the TypeAdapter reads exactly one value from it. Any content after that value makes the call
 * throw. The body is closed on every path, including parse errors.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/** 转换流到实体类中 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        Reader reader = body.charStream();
        Objects.requireNonNull(gson);
        // Reader settings come from gson, so the lenience used for parsing matches the Gson
        // instance the converter was built with.
        com.google.gson.stream.JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            // read throws on malformed JSON or on a shape the adapter rejects; the finally below
            // still closes the body.
            T result = adapter.read(jsonReader);
            // Content after the first value is rejected rather than ignored, so a body with extra
            // data fails instead of parsing partially.
            if (jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }
}
