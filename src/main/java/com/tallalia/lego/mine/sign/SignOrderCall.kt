/*
 * Parses a response body into a SignOrder through the inherited ResponseBodyParser. It adds no
 * members.
 */
package com.tallalia.lego.mine.sign

import app.article.ResponseBodyParser
import com.tallalia.lego.model.SignOrder
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

class SignOrderCall(scope: CoroutineScope, body: ResponseBody): ResponseBodyParser<SignOrder>(body) {

}
