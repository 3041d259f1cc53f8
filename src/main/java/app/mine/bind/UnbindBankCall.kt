/*
 * Parses a bank-unbind response body into a Boolean result.
 */
package app.mine.bind

import app.article.ResponseBodyParser
import okhttp3.ResponseBody

class UnbindBankCall(response: ResponseBody) : ResponseBodyParser<Boolean>(response)
