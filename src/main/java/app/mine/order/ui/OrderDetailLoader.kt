/*
 * Fetches one mall order's detail and renders it into MallOrderDetailActivity. invoke requests the
 * detail for the activity's orderId, parses the body on the IO dispatcher, and turns any failure
 * other than cancellation into a ZMResponse with a message. On success it stores the order on the
 * activity and fills the header, the actions for that status, the address, the goods list and the
 * info rows. On failure it shows a toast. The activity's handler, loading indicator and view
 * binding are the shared state it drives.
 */
package app.mine.order.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.Api
import app.api.appendBlock
import app.api.formatDecimal
import app.api.hideView
import app.api.loadImage
import app.api.ossResizeUrl
import app.api.showToast
import app.api.showView
import com.tallalia.lego.R
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.mine.order.MallOrderDetailActivity
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class OrderDetailLoader(private val activity: MallOrderDetailActivity) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val orderReply = try {
            val body = Api.coroutinesGet("api/front/order/detail/${activity.orderId.value}")
            // The parser is built from the body and then invoked with that same body on the IO
            // dispatcher; a 401 code in the parsed reply clears Api.apiToken.
            withContext(Dispatchers.IO) { OrderDetailRequest(body).run { invoke(body) } }.apply {
                if (code == 401) Api.apiToken = ""
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of rendering an
            // error reply. Every other throwable becomes a ZMResponse with code 110 and no data,
            // and only a socket timeout gets its own message.
            if (e is CancellationException) throw e
            e.printStackTrace()
            val msg = when (e) {
                is HttpException, is ConnectException -> ""
                is SocketTimeoutException -> "网络连接超时"
                is JsonParseException -> ""
                is CancellationException -> ""
                else -> ""
            }
            ZMResponse(msg, 110, null)
        }
        // Runs before the success check, so the loading indicator closes on both paths.
        activity.dismissLoading()
        if (orderReply.success) {
            activity.order = orderReply.data
            // Drops any pending what-0 message; only the -1 status branch below queues a new one,
            // so a reload does not stack them.
            activity.handler?.removeMessages(0)
            activity.vb.root.showView()
            activity.vb.tvTopAction.hideView()
            val order = activity.order ?: return
            // Status s maps to index s+1 and falls back to entry 0 when out of range. With four
            // entries, status -1 picks 0, status 2 picks 3 and status 3 falls back to 0. The icon
            // below uses the same rule.
            val headerBg = activity.topBgTags[0].let { if (order.showStatus+1<activity.topBgTags.size) activity.topBgTags[order.showStatus+1] else it }
            activity.vb.ivBigStatus.setImageResource(headerBg)
            val headerIcon = activity.statusIcons[0].let { if (order.showStatus+1<activity.statusIcons.size) activity.statusIcons[order.showStatus+1] else it }
            activity.vb.tvStatus.setCompoundDrawablesWithIntrinsicBounds(headerIcon, 0, 0, 0)
            activity.vb.tvStatus.text = order.statusStr2

            var bottomPayDate = ""
            // Status -1 re-shows the top action hidden above, writes the formatted pay price into
            // the tips and starts the handler. Status 0 hides the second action, and other
            // statuses change neither.
            when (order.showStatus) {
                -1 -> {
                    activity.vb.tvTopAction.showView()
                    bottomPayDate = "${order.payPrice.formatDecimal()}"
                    activity.handler?.sendEmptyMessage(0)
                }
                0 -> {
                    activity.vb.tvAction2.hideView()
                }
                else -> {

                }
            }
            // Every status except -1 leaves the tips text empty.
            activity.vb.tvTips.text = bottomPayDate

            activity.vb.tvUserName.text = "${order.realName} ${order.userPhone}"
            activity.vb.tvUserAddress.text = "${order.userAddress}"

            activity.vb.tvAction1.text = order.actionStr1
            activity.vb.tvAction2.text = order.actionStr2
            activity.vb.tvAction2.setTextColor(ContextCompat.getColor(activity, order.action2TxtColor2))
            activity.vb.tvAction2.setBackgroundResource(order.action2bgRes2)

            // Cleared first so a repeated load replaces the goods rows instead of appending to
            // them.
            activity.vb.llGoodsInfo.removeAllViews()
            order.orderInfoList?.forEach { item ->
                val goodsContainer = activity.vb.llGoodsInfo
                // Inflated against the container for its layout params but not attached; it is
                // added explicitly once filled.
                val view = activity.layoutInflater.inflate(R.layout.item_list_order_goods_info2, goodsContainer, false)
                // Every view of the goods item layout is required, as with its view binding
                val ivImage = view.findViewById<ShapeableImageView>(R.id.ivImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage))
                view.findViewById<TextView>(R.id.tvCount)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCount))
                val tvName = view.findViewById<TextView>(R.id.tvName)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvName))
                val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvPrice))
                val root = view as RelativeLayout
                ivImage.loadImage(item.image.ossResizeUrl(600, 600))
                tvName.text = item.storeName
                tvPrice.text = "".appendBlock(item.price.formatDecimal(), PriceTextSize.INSTANCE)
                goodsContainer.addView(root)
            }

            // Order id and creation time always get a row. The payment rows appear only when
            // payTime is non-empty, and the completion row only when takeTime is set.
            activity.vb.llInfos.removeAllViews()
            activity.addInfoRow(activity.vb.llInfos, "", order.orderId)
            activity.addInfoRow(activity.vb.llInfos, "", order.createTime)
            if (!order.payTime.isNullOrEmpty()) {
                activity.addInfoRow(activity.vb.llInfos, "", order.payTypeStr)
                activity.addInfoRow(activity.vb.llInfos, "", order.payTime)
            }
            if (!order.takeTime.isNullOrEmpty()) {
                activity.addInfoRow(activity.vb.llInfos, "订单完成时间：", order.takeTime)
            }

            val payText = "${order.payPrice.formatDecimal()}"
            val priceSpan = SpannableStringBuilder(payText)
            // The colour covers the whole price string; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge uncoloured.
            priceSpan.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_DE3F26)),
                0,
                priceSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            activity.addInfoRow(activity.vb.llInfos, "", SpannableStringBuilder().append(priceSpan))

        } else {
            activity.showToast(orderReply.message)
        }
    }

}
