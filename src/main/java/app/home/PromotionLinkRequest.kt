package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody as j0

class PromotionLinkRequest(private val j: j0) {
    /**
     * Body parsing runs on the IO dispatcher, not on the caller's thread.
     */
    suspend fun execute() = withContext(Dispatchers.IO) {
        PromotionLinkCall(j).parseBody(j)
    }
}
