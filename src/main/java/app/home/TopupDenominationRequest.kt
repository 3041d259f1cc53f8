/*
 * Parses a top-up denomination response body on the IO dispatcher, off the calling thread.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class TopupDenominationRequest(private val body: ResponseBody) {
    suspend fun execute() = withContext(Dispatchers.IO) {
        TopupDenominationParser(body).parseBody(body)
    }
}
