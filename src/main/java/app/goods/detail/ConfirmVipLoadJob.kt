/*
 * Loads the pre-order for the activity's order id and fills the confirm-purchase screen from it.
 * The request is parsed on the IO dispatcher, and any thrown error becomes a code-110 response
 * carrying a message instead of escaping. The loading indicator is dismissed before the result is
 * handled. A successful response fills the goods block and either the saved-address block or the
 * add-address prompt. A failed one shows its message and closes the activity. TextStyleSetter
 * styles the address detail text.
 */
package app.goods.detail

import app.api.Api
import app.api.appendBlock
import app.api.formatDecimal
import app.api.hideView
import app.api.loadImage
import app.api.ossResizeUrl
import app.api.showToast
import app.api.showView
import app.article.ResponseBodyParser
import app.article.SpanTextBuilder
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mall.activity.ConfirmVipGoodsActivity
import com.tallalia.lego.model.PreOrderInfo
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Implementing a suspend function type lets the job be handed straight to any code that runs a
 * suspend lambda.
 */
class ConfirmVipLoadJob(private val activity: ConfirmVipGoodsActivity) : suspend () -> Unit {

    override suspend fun invoke() = load()

    suspend fun load() {
        val result = try {
            // The order id is read from the activity's lazy holder, so it is resolved on first use
            // here.
            val call = Api.coroutinesGet("api/front/order/load/pre/${activity.orderIdLazy.value}")
            val body = withContext(Dispatchers.IO) {
                object : ResponseBodyParser<PreOrderInfo>(call) {}.parseBody(call)
            }
            // Unauthorized: drop the stored token
            if (body.code == 401) {
                Api.apiToken = ""
            }
            body
        } catch (e: Throwable) {
            e.printStackTrace()
            // Each error type maps to a user-facing message that is later shown by the toast on
            // the failure path.
            val msg = when (e) {
                is HttpException, is ConnectException -> "加载失败，请稍后重试"
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> "数据解析异常"
                is CancellationException -> ""
                else -> "加载失败，请稍后尝试"
            }
            ZMResponse<PreOrderInfo>(msg, 110, null)
        }
        // The loading indicator is dismissed on both paths, before the result is checked.
        activity.dismissLoading()
        if (result.success) {
            // This is stored even when data is null; the view updates below are skipped in that
            // case.
            activity.preOrderInfo = result.data
            if (result.data != null) {
                val detail = result.data?.orderInfoVo?.orderInfoDetailVo
                if (detail != null) {
                    // The image URL is resized to 600 by 600 before loading.
                    activity.vb.ivGoodsImage.loadImage(detail.image.ossResizeUrl(600, 600))
                    activity.vb.tvGoodsName.text = detail.productName
                    activity.vb.tvGoodsPrice.text = "¥${detail.price.formatDecimal()}"
                    activity.vb.tvActivation.text = "+${detail.giveActivity}活跃度"
                }
                val addressId = result.data?.orderInfoVo?.addressId
                // A null or empty address id shows the add-address prompt and hides the
                // saved-address layout.
                if (addressId.isNullOrEmpty()) {
                    activity.vb.layoutAddAddress.showView()
                    activity.vb.layoutAddress.hideView()
                } else {
                    // The activity's address id is set only on this branch, when an address
                    // exists.
                    activity.addressId = result.data?.orderInfoVo?.addressId ?: ""
                    activity.vb.layoutAddress.showView()
                    activity.vb.layoutAddAddress.hideView()
                    result.data?.orderInfoVo?.run {
                        // Here `this.detail` is the order info's detail text, not the local
                        // `detail` above. A null detail appends an empty block after the address
                        // line.
                        activity.vb.tvAddress.text = "$showAddressInfo\n".appendBlock(this.detail ?: "", TextStyleSetter)
                        activity.vb.tvAddressUser.text = showUserInfo
                    }
                }
            }
        } else {
            activity.showToast(result.message)
            activity.finish()
        }
    }

    /**
     * Used as the style callback for the appended address detail. It sets size 16 and bold on the
     * builder and returns the same builder.
     */
    object TextStyleSetter : (SpanTextBuilder) -> SpanTextBuilder {
        override fun invoke(builder: SpanTextBuilder): SpanTextBuilder {
            builder.size(16)
            SpanTextBuilder.`bold$default`(builder, 0, 0, 0, 7)
            return builder
        }
    }
}
