/*
 * Ties the generic ResponseBodyParser to WxLoginModel, so login response bodies parse into that
 * model.
 */
package com.tallalia.lego.login

import app.article.ResponseBodyParser
import com.tallalia.lego.model.WxLoginModel
import okhttp3.ResponseBody

class WxLoginParser(body: ResponseBody) :
    ResponseBodyParser<WxLoginModel>(body)
