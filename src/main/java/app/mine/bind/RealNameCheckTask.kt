package app.mine.bind

import com.tallalia.lego.api.ZMResponse
import okhttp3.ResponseBody

/**
 * Parses the response body of the real-name submission.
 *
 * @param request Response body returned by the submission request
 */
fun checkRealName(request: ResponseBody): ZMResponse<Boolean> {
    // The same body is passed both to the constructor and to parse.
    return RealNameCheckCall(
        request = request
    ).parse(request)
}
