/*
 * Parses the send-code response body through ResponseBodyParser, with untyped data.
 */
package app.login

import app.article.ResponseBodyParser
import okhttp3.ResponseBody

class SendCodeParser(body: ResponseBody) : ResponseBodyParser<Any>(body)
