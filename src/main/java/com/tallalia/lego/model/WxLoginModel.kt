/*
 * Carries login values such as `token`, `uid`, `phone` and `regState`, all as strings.
 */
package com.tallalia.lego.model

data class WxLoginModel(
    val key: String,
    val nikeName: String,
    val regState: String,
    val phone: String,
    val token: String,
    val type: String,
    val uid: String

)
