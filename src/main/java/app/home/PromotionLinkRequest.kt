/*
 * Parses a promotion-link response body on the IO dispatcher, off the calling thread.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class PromotionLinkRequest(private val body: ResponseBody) {
    suspend fun execute() = withContext(Dispatchers.IO) {
        PromotionLinkParser(body).parseBody(body)
    }
}
