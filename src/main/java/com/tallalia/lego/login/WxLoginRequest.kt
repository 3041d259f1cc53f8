/*
 * Holds a raw response body and, when invoked, parses it through WxLoginParser into a
 * ZMResponse<WxLoginModel>.
 */
package com.tallalia.lego.login

import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.WxLoginModel
import okhttp3.ResponseBody

class WxLoginRequest(private val body: ResponseBody) {
    operator fun invoke(): ZMResponse<WxLoginModel> {
        return WxLoginParser(body).invoke(body)
    }
}
