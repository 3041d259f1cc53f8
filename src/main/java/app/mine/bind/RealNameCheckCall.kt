package app.mine.bind

import app.article.ResponseBodyParser
import okhttp3.ResponseBody

/**
 * Parser for the real-name submission response.
 *
 * @param request Response body returned by the submission request
 */
class RealNameCheckCall(
    request: ResponseBody
) : ResponseBodyParser<Boolean>(
    request
)
