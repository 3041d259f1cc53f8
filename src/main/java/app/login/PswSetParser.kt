/*
 * Parses the password-set response body through ResponseBodyParser, with untyped data.
 */
package app.login

import app.article.ResponseBodyParser
import okhttp3.ResponseBody

class PswSetParser(body: ResponseBody) : ResponseBodyParser<Any>(body)
