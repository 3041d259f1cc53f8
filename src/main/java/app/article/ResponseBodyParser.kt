/*
 * Turns an OkHttp response body into a ZMResponse whose data type is taken from the subclass's
 * generic argument. A subclass that fixes T, such as TakeOrderBodyParser with JsonObject, lets
 * each instance read T by reflection when it is built. invoke then builds the full ZMResponse<T>
 * type and hands the body's character stream to Gson.
 */
package app.article

import com.tallalia.lego.api.ZMResponse
import com.google.gson.Gson
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * ResponseBody的解析
 */

abstract class ResponseBodyParser<T>(responseBody: ResponseBody?) : (ResponseBody) -> ZMResponse<T> {

    private val mGson: Gson by lazy { Gson() }

    /**
     * Only a subclass that names a concrete T gives a ParameterizedType here; otherwise this stays
     * null.
     */
    private val responseType: Type? = (javaClass.genericSuperclass as? ParameterizedType)?.let { superClass ->
        val type = superClass.actualTypeArguments[0]
        `$Gson$Types`.canonicalize(type)
    }

    override fun invoke(responseBody: ResponseBody): ZMResponse<T> {

        val typeToken = ZMResponseTypeToken()

        // Example: for TakeOrderBodyParser, rawType is ZMResponse and responseType is JsonObject,
        // so fullType is ZMResponse<JsonObject>.
        val fullType = TypeToken.getParameterized(typeToken.rawType, responseType)

        return mGson.fromJson(responseBody.charStream(), fullType.type)

    }

    /** The loaders call the parse under these two names as well. */
    fun parseBody(responseBody: ResponseBody): ZMResponse<T> = invoke(responseBody)

    fun parse(responseBody: ResponseBody): ZMResponse<T> = invoke(responseBody)

    /**
     * The subclass exists only to supply ZMResponse as the raw class through rawType.
     */
    private class ZMResponseTypeToken : TypeToken<ZMResponse<*>>()
}
