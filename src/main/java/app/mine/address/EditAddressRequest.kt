/*
 * Binds ResponseBodyParser to JsonElement, so address-edit replies parse as generic JSON.
 */
package app.mine.address

import app.article.ResponseBodyParser
import com.google.gson.JsonElement
import okhttp3.ResponseBody

class EditAddressRequest(body: ResponseBody) : ResponseBodyParser<JsonElement>(body) {

}
