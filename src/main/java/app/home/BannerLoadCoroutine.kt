/*
 * Fetches the first page of up to 20 banners, parses the body on the IO dispatcher and, on
 * success, appends the banners to the fragment's list and refreshes the banner view's adapter. Any
 * thrown error becomes a response built from a user-facing message, 110 and null, and an
 * unsuccessful response has its message shown as a toast.
 */
package app.home

import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.BannerModel
import app.api.Api
import app.api.ApiConstants
import app.api.ApiService
import app.api.toast
import app.article.ResponseBodyParser
import com.google.gson.JsonParseException
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

suspend fun HomeFragment.loadBanners(){
    val response = try {
        val body = ApiService.api.getQuery(ApiConstants.bannerListUrl, params = mapOf(
                "limit" to 20,
                "page" to 1
        ))
        // Parsing runs on Dispatchers.IO, so reading the body does not occupy the caller's thread.
        val result = withContext(Dispatchers.IO) {
            object : ResponseBodyParser<BannerModel>(body) {}.parse(body)
        }
        if (result.code == 401) {
            Api.apiToken = ""
        }
        result
    }catch (t: Throwable){
        t.printStackTrace()
        val msg = when(t){
            is retrofit2.HttpException,
            is ConnectException -> "加载失败，请稍后重试"
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse<BannerModel?>(msg, 110, null)
    }
    if (response.success){
        val bannerModel = response.data!!
        // The list is appended to, not cleared, so calling this twice adds the same banners again
        // after the first set.
        banners.addAll(bannerModel.list)
        mBannerView.adapter.notifyDataSetChanged()
    }else{
        toast(response.message)
    }
}
