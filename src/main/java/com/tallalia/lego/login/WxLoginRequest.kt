package com.tallalia.lego.login

import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.WxLoginModel
import okhttp3.ResponseBody as j0

/**
 * Parses the body synchronously, so callers run it off the main thread.
 */
class WxLoginRequest(private val body: j0) {
    operator fun invoke(): ZMResponse<WxLoginModel> {
        return WxLoginCall(body).invoke(body)
    }
}
