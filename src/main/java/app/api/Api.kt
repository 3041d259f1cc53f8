package app.api

import d.h.b.j_2
import o.g0
import o.x

object Api : AppExtensions {
    /**
     * 登录统一验证Token
     */
    var apiToken = ""

    suspend inline fun coroutinesGet(url: String, params: Map<String, Any>) =
        ApiService.api.getQuery(url, params)

    suspend inline fun coroutinesPost(url: String, params: Map<String, Any?>, isJson: Boolean = true, noEmpty: Boolean = false) =
        if (isJson) ApiService.api.postJson(url, params.toJsonBody()) else ApiService.api.postFormEncoded(url, params as Map<String, String>)

    suspend inline fun coroutinesPut(url: String, params: Map<String, Any?>, isJson: Boolean = false, noEmpty: Boolean = false) =
        if (isJson) ApiService.api.putJson(url, params.toJsonBody()) else ApiService.api.postFormFields(url, params)

    /**
     * Serializes the receiver to JSON text and sends it under a UTF-8 JSON media type.
     */
    fun Any?.toJsonBody(): g0 = g0.c(x.c("application/json; charset=utf-8"), j_2().g(this).toString())
}
