/*
 * Parses a response body into a PayParam through the inherited ResponseBodyParser. It adds no
 * members.
 */
package com.tallalia.lego.mine.sign

import app.article.ResponseBodyParser
import com.tallalia.lego.model.PayParam
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

class PayParamCall(scope: CoroutineScope, body: ResponseBody): ResponseBodyParser<PayParam>(body) {

}
