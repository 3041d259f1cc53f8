/*
 * Loads one page of products for the fragment's categoryId, sending page and limit as query
 * parameters. The body is parsed on the IO dispatcher, and a 401 code clears the stored API token.
 * Errors other than cancellation become a ZMResponse with code 110 and a message. MallListLoadData
 * captures page and limit so that this load can run later as a suspend callable.
 */
package app.mall.goods

import app.api.Api
import app.api.ApiService
import app.api.toast
import app.article.ResponseBodyParser
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.GoodsInfo
import com.tallalia.lego.model.PageList
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class MallListLoadData(private val fragment: GoodsListFragment, private val page: Int, private val limit: Int) : suspend () -> Unit {
    override suspend fun invoke() = fragment.loadData(page, limit)
}

suspend fun GoodsListFragment.loadData(page: Int, limit: Int){
    var message = ""
    val resp = try{
        val body = ApiService.api.getQuery("api/front/product/list", mapOf("cid" to categoryId.value, "page" to page, "limit" to limit))
        //在 IO 线程解析回复体，401 时清空登录令牌
        withContext(Dispatchers.IO) {
            object : ResponseBodyParser<PageList<GoodsInfo>>(body) {}.parse(body)
        }.apply { if(code==401){ Api.apiToken="" } }
    } catch(ex:Throwable){//捕获网络异常
        // Rethrowing lets coroutine cancellation propagate, so the empty-message cancellation
        // branch below is never reached.
        if (ex is CancellationException) throw ex
        ex.printStackTrace()
        message = when(ex){
            //服务器连接失败
            is retrofit2.HttpException, is ConnectException -> {
                "加载失败，请稍后重试"
            }
            //超时
            is SocketTimeoutException -> "网络连接超时"
            //GSON 异常 服务器返回数据解析异常
            is JsonParseException -> "数据解析异常"
            //协程被取消
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse(message,110,null)
    }
    dismissLoading()
    // This runs on failure too, and passes null when the response carries no data.
    refreshList.loadData(resp.data?.list)
    //不成功 显示错误信息
    if(resp.success.not()){
        toast(resp.message)
    }
}
