/*
 * A Retrofit converter factory that serialises request bodies and parses response bodies with one
 * Gson instance. Both factory methods return a converter for every type and never null. Once it is
 * registered, Retrofit stops here and factories added after it are not asked.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Converter;

/** Gson转换 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Public and final: callers can read it but cannot swap it after construction.
     */
    public final Gson gson;

    /**
     * Holds the shared instance used to look up adapters in both directions.
     */
    public GsonConverterFactory(Gson gson) {
        // A null gson is stored as is, and the first converter lookup would then fail.
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is found from the full declared Type on each call, and the annotations and
        // retrofit are not used.
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                      Annotation[] annotations, Retrofit retrofit) {
        // Same lookup as the request side. GsonRequestBodyConverter writes values into bodies, and
        // GsonResponseBodyConverter reads bodies back into values.
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
