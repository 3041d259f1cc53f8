/*
 * Ties a response body to ResponseBodyParser with a Boolean payload type.
 */
package com.tallalia.lego.mine.withdraw

import app.article.ResponseBodyParser
import okhttp3.ResponseBody

class BindBankCardCall(body: ResponseBody) : ResponseBodyParser<Boolean>(body)
