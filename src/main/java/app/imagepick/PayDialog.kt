/*
 * Shows a bottom-anchored dialog where the user picks WeChat or Alipay for one order and pays it.
 * When the view is created, it fetches the pay configuration to show or hide each option and
 * displays the amount passed in the arguments. Tapping an option sets payType. The submit button
 * posts orderNo and payType, parses the PayParam reply and passes it to PayShareHelper for the
 * chosen method. Both requests share the same try/catch shape, so any exception becomes a failed
 * ZMResponse. The caller supplies the "id" and "money" arguments, and onPaySuccess if it wants to
 * react to a completed payment.
 */
package app.imagepick

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.api.Api
import app.api.ApiConstants
import app.api.appendBlock
import app.api.formatDecimal
import app.api.hideView
import app.api.runInViewLifecycle
import app.api.showView
import app.api.toast
import app.article.PayShareHelper
import app.article.ResponseBodyParser
import app.base.BindingDialogFragment
import app.binding.DialogPayOrderBinding
import com.tallalia.lego.api.ZMResponse
import com.tallalia.lego.model.PayParam
import com.tallalia.lego.model.PayType
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import app.json.getStringField

class PayDialog : BindingDialogFragment<DialogPayOrderBinding>() {

    /**
     * Read lazily from the "id" argument on the first submit; falls back to an empty string when
     * the arguments or the key are missing.
     */
    private val orderNo: String by lazy { arguments?.getString("id") ?: "" }
    /**
     * WeChat option first, Alipay second; lazy so the binding is only touched after the view
     * exists.
     */
    private val payTypeViews: Array<TextView> by lazy {
        arrayOf(getBinding().actionText, getBinding().nameText)
    }
    /**
     * Holds the lowercased PayType name of the chosen option; while empty, submitting is blocked.
     */
    var payType: String = ""
    /**
     * Exposed as a plain field to Java callers; it runs after a successful payment, just before
     * dismiss().
     */
    @JvmField
    var onPaySuccess: (() -> Unit)? = null

    /**
     * Selects only the passed view and clears the other, so the two options act like radio
     * buttons.
     */
    private fun updateSelection(view: View) {
        payTypeViews.forEach {
            it.isSelected = it == view
        }
    }

    /**
     * The cast to a non-null type fails if binding is still null, so call this only while the view
     * exists.
     */
    private fun getBinding(): DialogPayOrderBinding {
        return binding as DialogPayOrderBinding
    }

    /**
     * Window sizing is done here because the dialog window exists by now: full width, wrapped
     * height, pinned to the bottom and dismissable by an outside tap or back.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DialogPayOrderBinding {
        return DialogPayOrderBinding.inflate(inflater, container, false)
    }

    override fun releaseViews() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // priceText acts as the close control.
        getBinding().priceText.setOnClickListener {
            dismiss()
        }
        getBinding().actionText.setOnClickListener {
            // The isSelected guard makes tapping the already selected option a no-op.
            if (!it.isSelected) {
                updateSelection(it)
                payType = PayType.WEIXIN.name.lowercase()
            }
        }
        getBinding().nameText.setOnClickListener {
            if (!it.isSelected) {
                updateSelection(it)
                payType = PayType.ALIPAY.name.lowercase()
            }
        }
        getBinding().statusText.setOnClickListener {
            if (payType.isEmpty()) {
                toast("请选择支付方式")
                return@setOnClickListener
            }
            // Every exception below is mapped to a response, so dismissLoading is reached on both
            // network and parse failures.
            showLoading()
            runInViewLifecycle {
                val result: ZMResponse<PayParam> = try {
                    val body = Api.coroutinesPost(
                        ApiConstants.PAY_ORDER,
                        mapOf("orderNo" to orderNo, "payType" to payType)
                    )
                    val response = withContext(Dispatchers.IO) {
                        // The anonymous subclass keeps the PayParam type argument available to the
                        // parser; parsing runs on the IO dispatcher.
                        object : ResponseBodyParser<PayParam>(body) {}.parse(body)
                    }
                    // clear the stored token when the server answers 401
                    if (response.code == 401) {
                        Api.apiToken = ""
                    }
                    response
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Only a timeout gets a visible message; every other exception yields an empty
                    // one, all with code 110.
                    val message = when (e) {
                        is HttpException, is ConnectException -> ""
                        is SocketTimeoutException -> "网络连接超时"
                        is JsonParseException -> ""
                        is CancellationException -> ""
                        else -> ""
                    }
                    // 110 marks a request that failed locally
                    ZMResponse(message, 110, null)
                }
                dismissLoading()

                // A failed server or local response shows its message and ends the attempt.
                if (!result.success) {
                    toast(result.message)
                    return@runInViewLifecycle
                }
                // Branches on the payType current at this point; the else arm is not reached for
                // the two values the option listeners set.
                when (payType) {
                    //支付宝支付
                    PayType.ALIPAY.name.lowercase() -> {
                        if (result.data?.alipayRequest.isNullOrEmpty()) {
                            toast("")
                            return@runInViewLifecycle
                        }
                        // The boolean result decides whether the success callback runs and the
                        // dialog closes.
                        val payResult = PayShareHelper.payWithAlipay(
                            activity = requireActivity() as AppCompatActivity,
                            orderInfo = result.data?.alipayRequest ?: ""
                        )
                        if (payResult) {
                            onPaySuccess?.invoke()
                            dismiss()
                        } else {
                            toast("")
                        }
                    }
                    PayType.WEIXIN.name.lowercase() -> {
                        if (result.data?.jsConfig == null) {
                            toast("")
                            return@runInViewLifecycle
                        }
                        // jsConfig was checked for null just above, so the non-null assertion
                        // holds here.
                        val payResult = PayShareHelper.requestWxPay(result.data?.jsConfig!!, lifecycleScope)
                        if (payResult) {
                            onPaySuccess?.invoke()
                            dismiss()
                        } else {
                            toast("")
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // Bundle.getDouble returns 0.0 for a missing key, and the elvis covers missing arguments,
        // so the amount shown is 0.0 in either case.
        val orderMoney = arguments?.getDouble("money") ?: 0.0
        // The formatted amount is appended to an empty string with a size-36 span.
        getBinding().timeText.text = "".appendBlock(orderMoney.formatDecimal()) {
            it.size(36)
        }
        // This configuration request starts right away, independent of any payment submission.
        showLoading()
        runInViewLifecycle {
            val result: ZMResponse<JsonObject> = try {
                val body = Api.coroutinesGet("api/front/order/get/pay/config")
                val response = withContext(Dispatchers.IO) {
                    object : ResponseBodyParser<JsonObject>(body) {}.parse(body)
                }
                // clear the stored token when the server answers 401
                if (response.code == 401) {
                    Api.apiToken = ""
                }
                response
            } catch (e: Throwable) {
                e.printStackTrace()
                val message = when (e) {
                    is HttpException, is ConnectException -> ""
                    is SocketTimeoutException -> "网络连接超时"
                    is JsonParseException -> ""
                    is CancellationException -> ""
                    else -> ""
                }
                // 110 marks a request that failed locally
                ZMResponse(message, 110, null)
            }
            dismissLoading()
            // On failure neither option's visibility is changed, so both stay as inflated.
            if (result.success) {
                val data = result.data
                val weixinType = data?.getStringField("payWeixinOpen")
                val aliType = data?.getStringField("aliPayStatus")
                // Only "1" shows the WeChat option; any other value, or a missing field, hides it.
                when (weixinType) {
                    "1" -> {
                        getBinding().actionText.showView()
                    }
                    else -> {
                        getBinding().actionText.hideView()
                    }
                }
                // Same rule for Alipay: "1" shows it, anything else hides it.
                when (aliType) {
                    "1" -> {
                        getBinding().nameText.showView()
                    }
                    else -> {
                        getBinding().nameText.hideView()
                    }
                }
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onStop() {
        super.onStop()
    }
}
