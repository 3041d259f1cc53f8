package r.i0.a;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/** 转换流到实体类中 */
public final class c<T> implements Converter<ResponseBody, T> {
    public final Gson a;
    public final TypeAdapter<T> b_3;

    public c(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b_3 = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        ResponseBody body = value;
        Reader reader = body.charStream();
        Objects.requireNonNull(a);
        com.google.gson.stream.JsonReader jsonReader = a.newJsonReader(reader);
        try {
            T result = b_3.read(jsonReader);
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
