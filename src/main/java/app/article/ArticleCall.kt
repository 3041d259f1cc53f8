/*
 * Binds ResponseBodyParser to JsonObject so article replies parse into generic JSON.
 */
package app.article

import com.google.gson.JsonObject
import okhttp3.ResponseBody

class ArticleCall(responseBody: ResponseBody?):ResponseBodyParser<JsonObject>(responseBody){
}
