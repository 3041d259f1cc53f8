package app.login

import app.article.ResponseBodyParser
import okhttp3.ResponseBody as j0

/**
 * Data is typed Any, so callers read only code, success and message.
 */
class PswSetResult(body: j0) : ResponseBodyParser<Any>(body)
