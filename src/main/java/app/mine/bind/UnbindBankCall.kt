package app.mine.bind

import app.article.ResponseBodyParser
import okhttp3.ResponseBody as j0

/**
 * Parses the unbind bank card response body as a Boolean result.
 */
class UnbindBankCall(response: j0) : ResponseBodyParser<Boolean>(response)
