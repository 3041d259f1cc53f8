package app.mine.task

import app.article.ResponseBodyParser
import d.h.b.o
import okhttp3.ResponseBody

/**
 * Binds ResponseBodyParser to the o body type returned by the init call.
 */
class InitRequest(response: ResponseBody) : ResponseBodyParser<o>(response)
