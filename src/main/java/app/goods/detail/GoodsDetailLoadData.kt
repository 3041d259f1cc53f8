/*
 * Fetches one product's detail by goodsId and fills the activity's views with it.
 * GoodsDetailLoadData wraps the activity as a suspend callable that runs loadData. The response
 * body is parsed on the IO dispatcher, and a 401 code clears the stored API token. Any thrown
 * error becomes a ZMResponse with code 110 and a message. After the loading indicator is
 * dismissed, a successful response fills the image pager, name, price, HTML content, activity
 * points and sales; otherwise a toast is shown and the activity finishes.
 */
package app.goods.detail

import app.api.Api
import app.api.formatDecimal
import app.api.loadHtml
import app.api.showToast
import app.article.ResponseBodyParser
import app.mall.viewholder.GoodsImagePagerAdapter
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mall.activity.GoodsDetailActivity
import com.tallalia.lego.model.GoodsDetailResp
import com.tallalia.lego.model.GoodsImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.StringReader
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

//商品详情 网络请求
class GoodsDetailLoadData(private val activity: GoodsDetailActivity) : suspend () -> Unit {
    override suspend fun invoke() = activity.loadData()
}

suspend fun GoodsDetailActivity.loadData(){
    val resp = try {
        val body = Api.coroutinesGet("api/front/product/detail/"+goodsId.value)
        //在 IO 线程解析回复体，401 时清空登录令牌
        withContext(Dispatchers.IO) {
            // The anonymous subclass fixes GoodsDetailResp as the superclass's type argument, so
            // the parser can be given the concrete target type.
            object : ResponseBodyParser<GoodsDetailResp>(body) {}.parse(body)
        }.apply { if(code==401){ Api.apiToken="" } }
    }catch (ex: Throwable){
        ex.printStackTrace()
        // Cancellation is mapped to an empty message here instead of being rethrown, so a
        // cancelled load still runs the failure branch below.
        val message = when(ex){
            is retrofit2.HttpException, is ConnectException -> {
                "加载失败，请稍后重试"
            }
            is SocketTimeoutException -> "网络连接超时"
            is JsonParseException -> "数据解析异常"
            is CancellationException -> ""
            else -> "加载失败，请稍后尝试"
        }
        ZMResponse(message,110,null)
    }
    //关闭加载动效
    dismissLoading()
    if(resp.success){
        // Clearing first keeps a repeated load from appending a second copy of the images.
        images.clear()
        goodsDetail=resp.data
        resp.data?.productInfo?.let {data ->
            //后端将图片地址存储为 JSON 数组 客户端解析
            data.sliderImage?.let { sliderImages->
                val gson = Gson()
                val urls = try{
                    // sliderImage holds a JSON array string, e.g. ["a.jpg","b.jpg"] gives two
                    // GoodsImage entries; a malformed string yields null and adds no images.
                    gson.fromJson<List<String>>(StringReader(sliderImages), object : TypeToken<List<String>>(){}.type)
                }catch (ex:Exception){
                    ex.printStackTrace()
                    null
                }
                urls?.map { GoodsImage().apply { url=it } }?.run { images.addAll(this) }
            }
            // The adapter is set even when the image list stays empty.
            getBinding().rvImages.adapter = GoodsImagePagerAdapter(this@loadData, images)
            data.apply {
                getBinding().tvName.setText(storeName)
                getBinding().tvPrice.setText(price.formatDecimal())
            }
            getBinding().mDetailWebView.loadHtml(data.content)
            // E.g. giveActivity 5 shows "+5活跃度".
            getBinding().tvActivation.text="+"+data.giveActivity+"活跃度"
            getBinding().tvSell.text=StringBuilder("销量:").append(data.showSell).toString()
        }
    }else{
        showToast(this@loadData,resp.message)
        finish()
    }
}
