/*
 * Parses a WeChat-unbind response body into a Boolean result.
 */
package app.mine.bind

import app.article.ResponseBodyParser
import okhttp3.ResponseBody

class UnbindWxCall(response: ResponseBody) : ResponseBodyParser<Boolean>(response)
