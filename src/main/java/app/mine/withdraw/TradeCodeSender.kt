/*
 * Posts the phone number shown on the verify screen to the send-code endpoint. It then shows the
 * server's message or a fallback, and starts the countdown only on success. Any exception from the
 * request or the parsing becomes a null result, so the loading state is always dismissed.
 */
package app.mine.withdraw

import app.api.Api
import app.api.showToast
import app.article.ResponseBodyParser
import app.mine.withdraw.model.SmsCountDownTimer
import com.tallalia.lego.mine.withdraw.TradePwdVerifyActivity

/**
 * After the captcha: sends the SMS code to the shown phone and starts the 60 s countdown.
 */
suspend fun TradePwdVerifyActivity.sendTradeCode() {
    showLoading()
    val res = try {
        val body = Api.coroutinesPost("api/front/sendCode", mapOf("phone" to binding.phoneInput.text.toString()), false)
        object : ResponseBodyParser<Any>(body) {}.invoke(body)
    } catch (e: Exception) {
        null
    }
    dismissLoading()
    showToast(res?.message ?: "加载失败，请稍后重试")
    if (res?.success == true) (countDownViewModel.timer.value as SmsCountDownTimer).start()
}
