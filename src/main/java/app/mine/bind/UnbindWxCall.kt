package app.mine.bind

import app.article.ResponseBodyParser
import okhttp3.ResponseBody as j0

/**
 * Parses the unbind WeChat response body as a Boolean result.
 */
class UnbindWxCall(response: j0) : ResponseBodyParser<Boolean>(response)
