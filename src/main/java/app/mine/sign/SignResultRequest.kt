/*
 * Binds ResponseBodyParser to SignResult for the reply that checkSign parses.
 */
package app.mine.sign

import app.article.ResponseBodyParser
import com.tallalia.lego.model.SignResult
import okhttp3.ResponseBody

class SignResultRequest (body: ResponseBody) : ResponseBodyParser<SignResult>(body) {

}
