/*
 * Wraps calls on ApiService.api as suspend helpers. The GET helper passes params as query values.
 * The post and put helpers choose, by isJson, between a JSON body made by serializing the map with
 * Gson and plain form fields. apiToken is one mutable shared value, also reachable through a
 * getter and, through @JvmField, as a Java field.
 */
package app.api

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.MediaType

object Api : AppExtensions {
    /**
     * 登录统一验证Token
     */
    @JvmField
    var apiToken = ""

    /** The token in the getter form that some callers use. */
    fun getApiToken() = apiToken

    suspend inline fun coroutinesGet(url: String, params: Map<String, Any?> = emptyMap()) =
        ApiService.api.getQuery(url, params)

    suspend inline fun coroutinesPost(url: String, params: Map<String, Any?> = emptyMap(), isJson: Boolean = true, noEmpty: Boolean = false) =
        if (isJson) ApiService.api.postRaw(url, params.toJsonBody()) else ApiService.api.postFormFields(url, params)

    suspend inline fun coroutinesPut(url: String, params: Map<String, Any?> = emptyMap(), isJson: Boolean = false, noEmpty: Boolean = false) =
        if (isJson) ApiService.api.postJson(url, params.toJsonBody()) else ApiService.api.postFormEncoded(url, params)

    /**
     * Serializes any receiver, including a map or null, with a new Gson instance and wraps the
     * text as a UTF-8 JSON request body.
     */
    fun Any?.toJsonBody(): RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(this).toString())
}
