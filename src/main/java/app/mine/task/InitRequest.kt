package app.mine.task

import app.article.ResponseBodyParser
import d.h.b.o
import o.j0

/**
 * Binds ResponseBodyParser to the o body type returned by the init call.
 */
class InitRequest(response: j0) : ResponseBodyParser<o>(response)
