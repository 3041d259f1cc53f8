/*
 * Parses a card-binding submit response body into a Boolean result.
 */
package app.mine.bind

import app.article.ResponseBodyParser
import okhttp3.ResponseBody

class SubmitResultCall(responseBody: ResponseBody) : ResponseBodyParser<Boolean>(responseBody)
