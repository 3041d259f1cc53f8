package app.mine.task

import app.article.ResponseBodyParser
import com.google.gson.JsonObject
import okhttp3.ResponseBody

/**
 * Binds ResponseBodyParser to the JsonObject body type returned by the init call.
 */
class InitRequest(response: ResponseBody) : ResponseBodyParser<JsonObject>(response)
