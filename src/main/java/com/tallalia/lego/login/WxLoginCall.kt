package com.tallalia.lego.login

import app.article.ResponseBodyParser
import com.tallalia.lego.model.WxLoginModel
import okhttp3.ResponseBody as j0

/**
 * Binds the generic body parser to the WxLoginModel result type.
 */
class WxLoginCall(body: j0) :
    ResponseBodyParser<WxLoginModel>(body)
