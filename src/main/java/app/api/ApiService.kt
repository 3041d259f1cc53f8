/*
 * Declares the Retrofit endpoints as suspend functions that take the target URL through @Url and
 * return the raw ResponseBody for the caller to parse. The endpoints differ only in how parameters
 * travel: as form fields, as a query map, as a prebuilt body or as multipart parts. The companion
 * creates one implementation from the Retrofit held by ClientConfig, so that configuration must be
 * buildable when api is first read.
 */
package app.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 接口定义类.
 */
interface ApiService {
    /**
     * Each call takes its target URL first; form and query parameters are passed as maps of field
     * name to value.
     */
    @FormUrlEncoded
    @PUT
    suspend fun postFormEncoded(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any?>): ResponseBody

    @FormUrlEncoded
    @POST
    suspend fun postFormFields(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any?>): ResponseBody

    /**
     * With no map given, the URL is requested with no query parameters added.
     */
    @GET
    suspend fun getQuery(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?> = emptyMap()): ResponseBody

    @POST
    suspend fun postRaw(@Url url: String, @Body requestBody: RequestBody): ResponseBody

    @Multipart
    @POST
    suspend fun uploadMultipart(@Url url: String, @Part partList: List<MultipartBody.Part>): ResponseBody

    @PUT
    suspend fun postJson(@Url url: String, @Body requestBody: RequestBody): ResponseBody

    /**
     * Callers may omit the URL to fetch ApiConstants.bannerListUrl.
     */
    @GET
    suspend fun getBanner(@Url url: String = ApiConstants.bannerListUrl): ResponseBody

    /**
     * The lazy delegate builds the service on first access and returns that same instance on every
     * later read.
     */
    companion object {
        /**
         * Shared service instance, built once from ClientConfig.
         */
        @JvmStatic
        val api: ApiService by lazy { ClientConfig.instanceLazy.value.retrofit.create(ApiService::class.java) }
    }
}
