/*
 * Holds a login event id with a nullable WxInfoModel and openId; the companion constants name two
 * id values.
 */
package com.tallalia.lego.model

data class LoginEvent constructor(
        val id: Int,
        val info: WxInfoModel?,
        val openId: String?,
) {
    companion object {
        const val EVENT_WX_LOGGED = 2
        const val EVENT_FAILED = 1
    }
}
