/*
 * Parses the take-order reply into ZMResponse<JsonObject>, moving the Gson read of the body onto
 * the IO dispatcher so the caller's thread does not do the read.
 */
package app.article

import com.tallalia.lego.api.ZMResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

object TakeOrderRequestCoroutine {

    /**
     * 请求结果协程
     */
    suspend fun takeOrderRequest(responseBody: ResponseBody): ZMResponse<JsonObject> {

        return withContext(Dispatchers.IO) {

            TakeOrderBodyParser(responseBody).invoke(responseBody)

        }
    }

    class TakeOrderBodyParser(responseBody: ResponseBody) : ResponseBodyParser<JsonObject>(responseBody)
}
